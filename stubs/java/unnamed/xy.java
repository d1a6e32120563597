/*
 * Stand-in for a coroutine that holds a lazily opened resource: q is the deferred result its
 * failure completes, s the lazy resource (closed on completion if it was ever opened).
 */
package unnamed;

public final class xy {
    public final Deferred q;
    public final pp0 s;

    public xy(Deferred q, pp0 s) {
        this.q = q;
        this.s = s;
    }

    /** A result completed once: u stores the first state it is given (a we0 for a failure). */
    public static final class Deferred {
        public Object state;

        public synchronized boolean u(Object update) {
            if (state != null) {
                return false;
            }
            state = update;
            return true;
        }
    }
}
