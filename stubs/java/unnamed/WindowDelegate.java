/* Stand-in for AppCompat's window delegate: key events and panel closing. */
package unnamed;

import android.view.KeyEvent;

public interface WindowDelegate {
    boolean handleKeyEvent(KeyEvent event);

    Object getPanel(int featureId);

    void closePanel(Object panel, boolean closeWindow);
}
