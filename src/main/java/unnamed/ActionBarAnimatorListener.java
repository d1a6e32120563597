/*
 * Animator listener with two modes chosen by the constructor. Kind 0 resets an
 * ActionBarOverlayLayout, setting F to null and t to false, when its animation ends or is
 * cancelled, so both outcomes leave the same state. Kind 1 forwards start, cancel and end to a gh2
 * as b, a and c.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ActionBarAnimatorListener(ActionBarOverlayLayout actionBarOverlayLayout) {
        super();
        this.kind = 0;
        this.target = actionBarOverlayLayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Cancel and end run the same reset, so the layout never keeps F after its
                // animation stops, however it stops.
                actionBarOverlayLayout.F = null;
                actionBarOverlayLayout.t = false;
                break;
            default:
                ((gh2) this.target).a();
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.F = null;
                actionBarOverlayLayout.t = false;
                break;
            default:
                ((gh2) this.target).c();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((gh2) this.target).b();
                break;
            default:
                // Kind 0 needs nothing at start, so only the adapter's default runs.
                super.onAnimationStart(animator);
                break;
        }
    }

    /**
     * Sets kind 1 and stores only the gh2 listener.
     */
    public ActionBarAnimatorListener(gh2 listener, View view) {
        super();
        this.kind = 1;
        this.target = listener;
    }
}
