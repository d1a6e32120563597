/* Stand-in for the contacts plugin's logger: d logs a warning. */
package unnamed;

import android.util.Log;

public final class i5 {
    public static void d(String message) {
        Log.w("FlutterContacts", message);
    }
}
