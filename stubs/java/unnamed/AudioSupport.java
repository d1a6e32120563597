/* Stand-in for a media library's audio capabilities lookup. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import java.util.Arrays;
import java.util.List;

public final class AudioSupport {
    /**
     * The library's default capabilities allow up to 8 channels; this stub's default allows only
     * 2.
     */
    public static final EncodingSet DEFAULT_ENCODINGS = new EncodingSet(List.of(AudioFormat.ENCODING_PCM_16BIT), 2);

    /** From a plugged HDMI sink's intent, else from the routed device's encodings, else the default. */
    public static EncodingSet fromIntent(Context context, Intent hdmiPlug, AudioAttributesInfo attributes, AudioDeviceInfo device, List devices) {
        if (hdmiPlug != null && hdmiPlug.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            return new EncodingSet(Arrays.stream(hdmiPlug.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS)).boxed().toList(),
                    hdmiPlug.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2));
        }
        if (device.getEncodings().length > 0) {
            return new EncodingSet(Arrays.stream(device.getEncodings()).boxed().toList(),
                    Arrays.stream(device.getChannelCounts()).max().orElse(2));
        }
        return DEFAULT_ENCODINGS;
    }
}
