/*
 * Stand-in for a settable future base (Guava's AbstractFuture as its callers name it): the value is
 * set once by compare-and-set (NULL_RESULT standing for null) and complete() wakes the waiters.
 * A failure is held wrapped; get() then throws ExecutionException with it as the cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class FutureBase implements Future<Object> {
    public static final Object NULL_RESULT = new Object();
    public static final ValueUpdater UPDATER = new ValueUpdater();
    volatile Object value;

    /**
     * Only wakes threads blocked in get; Guava's complete also runs the listeners added to the
     * future, which this stub does not hold.
     */
    public static void complete(FutureBase future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public boolean setException(Throwable cause) {
        if (UPDATER.compareAndSetValue(this, null, new Failure(cause))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored here, unlike Guava, which calls interruptTask when it
        // is true.
        return setException(new CancellationException());
    }

    @Override
    public boolean isCancelled() {
        Object v = value;
        return v instanceof Failure && ((Failure) v).cause instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (value == null) {
                wait();
            }
        }
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    private Object result() throws ExecutionException {
        Object v = value;
        if (v instanceof Failure) {
            Throwable cause = ((Failure) v).cause;
            if (cause instanceof CancellationException) {
                throw (CancellationException) cause;
            }
            throw new ExecutionException(cause);
        }
        return v == NULL_RESULT ? null : v;
    }

    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    public static final class ValueUpdater {
        private static final AtomicReferenceFieldUpdater<FutureBase, Object> FIELD =
                AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");

        public boolean compareAndSetValue(FutureBase future, Object expect, Object update) {
            return FIELD.compareAndSet(future, expect, update);
        }
    }
}
