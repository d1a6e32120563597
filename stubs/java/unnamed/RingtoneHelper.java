// Stands in for the API 28 helper that sets up a ringing call's ringtone.
package unnamed;

import android.media.Ringtone;

public final class RingtoneHelper {
    /** A ringing call rings until it is stopped. */
    public static void apply(Ringtone tone) {
        tone.setLooping(true);
    }
}
