/* Stand-in for the coroutine library's lookup of ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy. */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorReflection {
    public static final Method policyMethod = find();

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable missing) {
            return null;
        }
    }
}
