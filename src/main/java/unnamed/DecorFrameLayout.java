/*
 * Acts as a window's content frame that sends key events to a delegate first, and closes the first
 * panel when a touch begins just outside its bounds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public DecorFrameLayout(WindowDelegate delegate, ThemeContext context) {
        super(context);
        this.delegate = delegate;
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets every key event first; the frame's normal dispatch runs only if the
        // delegate did not consume it.
        return this.delegate.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the initial down action is checked, so the rest of a gesture that began
        // inside is left alone.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // There is a slack of 5 pixels on each side: with a width of 100, a down at x 104
            // counts as inside and one at x 106 closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                WindowDelegate windowDelegate = this.delegate;
                windowDelegate.closePanel(windowDelegate.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(CompatHelper.getDrawable(getContext(), resId));
    }
}
