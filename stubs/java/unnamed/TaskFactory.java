/* Stand-in for Play services' Tasks: a task already failed. */
package unnamed;

public final class TaskFactory {
    public static TaskResult forException(Exception e) {
        TaskResult task = new TaskResult();
        task.finish(null, e);
        return task;
    }
}
