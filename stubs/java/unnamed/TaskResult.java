/*
 * Stand-in for Play services' task implementation: completes once with a result or an exception;
 * success listeners run on their executors with the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskResult extends bf2 {
    private boolean complete;
    private final List<Object[]> listeners = new ArrayList<>();

    public void addListener(Executor executor, om0 listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(new Object[] {executor, listener});
                return;
            }
        }
        notifySuccess(executor, listener);
    }

    void finish(Object result, Exception exception) {
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        for (Object[] l : listeners) {
            notifySuccess((Executor) l[0], (om0) l[1]);
        }
        listeners.clear();
    }

    private void notifySuccess(Executor executor, om0 listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
