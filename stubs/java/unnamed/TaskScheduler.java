/* Stand-in for a scheduler that runs its scheduled work on its own executor. */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskScheduler {
    public final Executor executor;

    public TaskScheduler(Executor executor) {
        this.executor = executor;
    }
}
