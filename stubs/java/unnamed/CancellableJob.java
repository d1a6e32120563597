/* Stand-in for a coroutine Job: cancelled with a cause. */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob {
    void cancel(CancellationException cause);
}
