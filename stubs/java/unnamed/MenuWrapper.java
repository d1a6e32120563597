/* Stand-in for AppCompat's menu wrapper: gives the wrapped view of a raw menu item. */
package unnamed;

import android.view.MenuItem;

public interface MenuWrapper {
    MenuItem wrapMenuItem(MenuItem item);
}
