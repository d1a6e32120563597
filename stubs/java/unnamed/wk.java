/* Stand-in for a library's error log. */
package unnamed;

import android.util.Log;

public final class wk {
    public static void f(String message) {
        Log.e("FragmentManager", message);
    }
}
