/* Stand-in for a queued operation: result once it finished, onFinished run after that. */
package unnamed;

public final class Operation {
    public volatile OperationResult result;
    public final Runnable onFinished;

    public Operation(Runnable onFinished) {
        this.onFinished = onFinished;
    }
}
