/*
 * Stand-in for a media library's frame-duration matcher: it compares each frame duration with the
 * first one and is synced once the last 15 durations all matched within 1 ms.
 */
package unnamed;

public final class SampleWindow {
    public long frameCount;
    public long matchedFrameCount;
    public long matchedDurationSum;
    /** Outlier flag of each of the last 15 frames, at frame index % 15. */
    public final boolean[] outlierFlags = new boolean[15];
    private int outlierCount;
    private long referenceDuration;
    private long lastTimestamp;

    public boolean isSynced() {
        return frameCount > 15 && outlierCount == 0;
    }

    public void reset() {
        frameCount = 0;
        matchedFrameCount = 0;
        matchedDurationSum = 0;
        outlierCount = 0;
        java.util.Arrays.fill(outlierFlags, false);
    }

    public void addFrame(long timestampNs) {
        int slot = (int) (frameCount % 15);
        if (outlierFlags[slot]) {
            outlierCount--;
        }
        boolean outlier = false;
        if (frameCount > 0) {
            long duration = timestampNs - lastTimestamp;
            if (frameCount == 1) {
                referenceDuration = duration;
            }
            if (Math.abs(duration - referenceDuration) <= 1000000L) {
                matchedFrameCount++;
                matchedDurationSum += duration;
            } else {
                outlier = true;
                outlierCount++;
            }
        }
        outlierFlags[slot] = outlier;
        lastTimestamp = timestampNs;
        frameCount++;
    }
}
