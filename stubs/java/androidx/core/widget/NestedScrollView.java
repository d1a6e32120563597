/* Stand-in for AndroidX's NestedScrollView. */
package androidx.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike AndroidX's NestedScrollView, this is a plain FrameLayout that never scrolls.
 */
public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }
}
