/* Stand-in for a media library's frame-release helper: it hands the detected frame rate to the output surface. */
package unnamed;

import android.view.Surface;

public final class RateSink {
    public final Surface surface;
    /** Detected frame rate, -1 when unknown. */
    public float frameRate = -1f;
    /** Rate last given to the surface; 0 clears it. */
    public float appliedRate;

    public RateSink(Surface surface) {
        this.surface = surface;
    }

    public void update(boolean force) {
        float rate = frameRate == -1f ? 0f : frameRate;
        if (force || rate != appliedRate) {
            surface.setFrameRate(rate, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
            appliedRate = rate;
        }
    }
}
