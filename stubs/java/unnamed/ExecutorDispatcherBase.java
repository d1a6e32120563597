/* Stand-in for a coroutine dispatcher: runs a task for a context. */
package unnamed;

public abstract class ExecutorDispatcherBase {
    public abstract void dispatch(TaskContext context, Runnable runnable);
}
