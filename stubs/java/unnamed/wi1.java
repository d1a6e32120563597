/* Stand-in for a media library's codec adapter over a started MediaCodec. */
package unnamed;

import android.media.MediaCodec;

public final class wi1 implements n51 {
    public final MediaCodec codec;
    public final la0 loudnessController;

    public wi1(MediaCodec codec, la0 loudnessController) {
        this.codec = codec;
        this.loudnessController = loudnessController;
    }
}
