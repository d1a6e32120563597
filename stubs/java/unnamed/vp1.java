/* Stand-in for Pigeon's wrapError: a answers the reply with the error's class name, message and stack trace. */
package unnamed;

import android.util.Log;

public final class vp1 {
    public static void a(ma1 result, Throwable error) {
        result.error(error.getClass().getSimpleName(), error.getMessage(), Log.getStackTraceString(error));
    }
}
