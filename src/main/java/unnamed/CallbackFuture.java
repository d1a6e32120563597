/*
 * Future that also accepts a listener run on a given executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future {
    void addListener(wm0 runnable, Executor executor);
}
