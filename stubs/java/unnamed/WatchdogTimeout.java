/* Stand-in for okio's AsyncTimeout: a watchdog thread marks a call that outlasts timeoutNanos as timed out. */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WatchdogTimeout extends TimeoutPolicy {
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Watchdog");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> pending;

    public void enter() {
        if (timeoutNanos != 0) {
            // The scheduled task only marks the moment: once it has run, cancel fails.
            pending = WATCHDOG.schedule(() -> { }, timeoutNanos, TimeUnit.NANOSECONDS);
        }
    }

    // True when the watchdog fired since enter; a second exit answers false.
    public boolean exit() {
        ScheduledFuture<?> watch = pending;
        pending = null;
        return watch != null && !watch.cancel(false);
    }

    public IOException timeoutError(IOException cause) {
        InterruptedIOException error = new InterruptedIOException("timeout");
        if (cause != null) {
            error.initCause(cause);
        }
        return error;
    }
}
