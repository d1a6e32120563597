/*
 * Stand-in for Firebase components' OptionalProvider: delegate is EMPTY until a value provider is
 * set (once); handler waits for it until then.
 */
package unnamed;

public final class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;
    public volatile ValueProvider delegate = EMPTY;
    public DeferredHandler handler;

    public DeferredProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
