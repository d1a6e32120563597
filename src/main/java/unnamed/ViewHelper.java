/*
 * Wraps two platform view calls so callers can use newer APIs from a single place.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

import androidx.core.widget.NestedScrollView;

public abstract class ViewHelper {
    public static void setContentVelocity(NestedScrollView nestedScrollView, float velocity) {
        try {
            // A LinkageError, such as a missing method on a platform without this API, is
            // swallowed, so the call quietly does nothing there.
            nestedScrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }

    public static void enableStylusHandwriting(EditorInfo editorInfo) {
        editorInfo.setStylusHandwritingEnabled(true);
    }
}
