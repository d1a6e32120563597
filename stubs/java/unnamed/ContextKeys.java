/* Stand-in for the coroutine context keys: the job's key. */
package unnamed;

public final class ContextKeys {
    public static final Object JOB = new Object();
}
