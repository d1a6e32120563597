/* Stand-in for the transport runtime's log helper: w makes the tag, o logs at debug level, p logs an error. */
package unnamed;

import android.util.Log;

public final class hl2 {
    public static String w(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void o(String tag, String format, Object arg) {
        String fullTag = w(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    public static void p(String tag, String message, Throwable e) {
        Log.e(w(tag), message, e);
    }
}
