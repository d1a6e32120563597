/* Stand-in for an operation's result: the action it applies, its owner (a Holder of a ChangeTracker, or null) and its key. */
package unnamed;

public final class OperationResult {
    public final Runnable action;
    public final Holder owner;
    private final Object key;

    public OperationResult(Runnable action, Holder owner, Object key) {
        this.action = action;
        this.owner = owner;
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
