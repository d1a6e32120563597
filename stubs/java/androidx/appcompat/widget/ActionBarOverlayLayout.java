/* Stand-in for AppCompat's ActionBarOverlayLayout: F is the running action bar animation, t the fling flag. */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    public ViewPropertyAnimator F;
    public boolean t;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
