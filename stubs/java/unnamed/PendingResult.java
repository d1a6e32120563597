/*
 * Stand-in for a result that completes once: a method-call reply (MethodResult) that is also a settable
 * future (FutureBase). success(v) makes get() return v; error(...) makes it throw
 * ExecutionException caused by CallError; notImplemented() by UnsupportedOperationException.
 * Only the first answer counts.
 */
package unnamed;

public class PendingResult extends FutureBase implements MethodResult {
    @Override
    public void success(Object result) {
        if (UPDATER.compareAndSetValue(this, null, result == null ? NULL_RESULT : result)) {
            complete(this);
        }
    }

    @Override
    public void error(String code, String message, Object details) {
        setException(new CallError(code, message, details));
    }

    @Override
    public void notImplemented() {
        setException(new UnsupportedOperationException("notImplemented"));
    }

    public static final class CallError extends Exception {
        public final String code;
        public final Object details;

        public CallError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}
