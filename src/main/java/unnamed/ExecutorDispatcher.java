/*
 * Runs coroutine-style tasks on a plain Executor and, when that executor rejects a task, cancels
 * the caller's job and hands the task to a fallback dispatcher instead. Construction tries to
 * switch on a policy of ScheduledThreadPoolExecutor through reflection, and close shuts the
 * executor down only if it is an ExecutorService. Two dispatchers are equal only when they wrap
 * the very same executor object.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements DelayProvider {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // The reflective call runs only for a ScheduledThreadPoolExecutor and only if the method
        // was found; any failure is ignored, so construction itself never fails here.
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = null;
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method policyMethod = ExecutorReflection.policyMethod;
                if (policyMethod != null) {
                    policyMethod.invoke(scheduledThreadPoolExecutor, new Object[]{Boolean.TRUE});
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final void close() {
        ExecutorService executorService;
        Executor current = this.executor;
        if (current instanceof ExecutorService) {
            executorService = (ExecutorService) current;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            // shutdown lets tasks already submitted run, while new submissions are rejected and
            // then go through the fallback path in dispatch.
            executorService.shutdown();
        }
    }

    @Override
    public final void dispatch(TaskContext context, Runnable runnable) {
        CancellationException e;
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException rejected) {
            String message = "The task was rejected";
            // The rejection is kept as the cause, so a cancelled job still shows why the task was
            // refused.
            e = new CancellationException(message);
            e.initCause(rejected);
            CancellableJob job = (CancellableJob) context.get(ContextKeys.JOB);
            if (job != null) {
                // With no job in the context, nothing is cancelled and the task still runs on the
                // fallback.
                job.cancel(e);
            }
            // The task is run by the fallback dispatcher rather than dropped, so it still executes
            // after its job has been cancelled.
            FallbackDispatcher.INSTANCE.dispatch(context, runnable);
        }
    }

    public final boolean equals(Object obj) {
        // Equality uses the identity of the wrapped executor, matching the identity hash below.
        if (!(obj instanceof ExecutorDispatcher) || ((ExecutorDispatcher) obj).executor != this.executor) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    public final String toString() {
        return this.executor.toString();
    }
}
