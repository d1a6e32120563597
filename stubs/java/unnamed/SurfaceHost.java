/* Stand-in for a media library's video renderer: it sets its codec's operating rate from the frame rate. */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

public final class SurfaceHost {
    public final DecoderHolder releaseControl;
    public final MediaCodec codec;
    public TrackFormat currentInput;

    public SurfaceHost(DecoderHolder releaseControl, MediaCodec codec, TrackFormat currentInput) {
        this.releaseControl = releaseControl;
        this.codec = codec;
        this.currentInput = currentInput;
    }

    /** Uses the detected rate, or the format's own when none is detected. */
    public void updateOperatingRate(TrackFormat format) {
        float rate = releaseControl.rateSink.frameRate;
        Bundle params = new Bundle();
        params.putFloat(MediaFormat.KEY_OPERATING_RATE, rate == -1f ? format.frameRate : rate);
        codec.setParameters(params);
    }
}
