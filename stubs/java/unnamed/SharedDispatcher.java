/* Stand-in for the coroutine library's shared dispatchers: tasks run on a pool of daemon threads. */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedDispatcher extends ExecutorDispatcherBase {
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void dispatch(TaskContext context, Runnable runnable) {
        pool.execute(runnable);
    }
}
