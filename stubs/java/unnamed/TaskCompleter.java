/* Stand-in for Play services' TaskCompletionSource: the task and its completion. */
package unnamed;

public final class TaskCompleter {
    public final TaskResult task = new TaskResult();

    public void setResult(Object result) {
        task.finish(result, null);
    }
}
