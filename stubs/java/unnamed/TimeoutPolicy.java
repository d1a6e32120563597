/* Stand-in for okio's Timeout: a per-call timeout and an optional deadline (0 = none). */
package unnamed;

import java.io.InterruptedIOException;

public class TimeoutPolicy {
    public long timeoutNanos;
    public long deadlineNanoTime;

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        if (deadlineNanoTime != 0 && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
