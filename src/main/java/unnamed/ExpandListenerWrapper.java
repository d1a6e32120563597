/*
 * Forwards menu-item expand and collapse events to a listener, wrapping the raw item first so the
 * listener sees the wrapper's view of it.
 */
package unnamed;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener callback;
    public final MenuWrapper wrapper;

    public ExpandListenerWrapper(MenuWrapper wrapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = wrapper;
        this.callback = onActionExpandListener;
    }

    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The callback's return value is passed back unchanged, so it still decides whether the
        // collapse goes ahead.
        return this.callback.onMenuItemActionCollapse(this.wrapper.wrapMenuItem(menuItem));
    }

    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.callback.onMenuItemActionExpand(this.wrapper.wrapMenuItem(menuItem));
    }
}
