/* Stand-in for a media library's warning log. */
package unnamed;

import android.util.Log;

public final class lb0 {
    public static void i(String message) {
        Log.w("OggSeeker", message);
    }
}
