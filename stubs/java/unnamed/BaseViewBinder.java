/* Stand-in for the view binder base a presenter is attached to. */
package unnamed;

public abstract class BaseViewBinder {
    public abstract void onEnabledChanged(boolean enabled);
}
