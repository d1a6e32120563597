// Stands in for the API-level helpers the call service is compiled against (channels, vibration).
package unnamed;

import android.os.VibrationEffect;

public final class BuildHelper {
    /** Runs before each channel is made; the caller builds the channel itself, so nothing is left to do. */
    public static void prepareChannel() {
    }

    /** A waveform that repeats from its start until the vibrator is cancelled. */
    public static VibrationEffect createWaveform(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, 0);
    }
}
