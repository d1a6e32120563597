/*
 * Turns a stream of frame timestamps into a frame rate and pushes changes to a CallbackDispatcher.
 * Each new timestamp goes into the current SampleWindow. While that window is not synced, a second
 * candidate window is built from recent frames and swapped in once it syncs. After every accepted
 * timestamp, reportRate derives the rate from the synced window's mean interval, drops small
 * changes and forwards the result to a RateSink chosen by the dispatcher's kind.
 */
package unnamed;

public final class FrameRateTracker {
    private static final long CONSISTENT_FRAME_RATE_THRESHOLD_NS = 5000000000L;
    /** Marks a timestamp that has not been set. */
    public static final long NO_TIMESTAMP = Long.MIN_VALUE + 1;
    public final CallbackDispatcher target;
    public SampleWindow currentWindow;
    public SampleWindow nextWindow;
    public boolean pending;
    public long lastTimestamp;
    public float measuredRate;
    public float reportedRate;
    public int stableFrames;
    public long updateCount;

    public FrameRateTracker(CallbackDispatcher dispatcher) {
        this.target = dispatcher;
        this.currentWindow = new SampleWindow();
        this.nextWindow = new SampleWindow();
        this.lastTimestamp = NO_TIMESTAMP;
        this.measuredRate = -1.0f;
        this.reportedRate = -1.0f;
    }

    /**
     * Mean frame interval in nanoseconds over the matched frames. For example, a sum of 50,000,000
     * over 3 frames gives 16,666,666. It returns NO_TIMESTAMP when the window is unsynced and 0
     * when nothing has matched.
     */
    public final long getFrameInterval() {
        if (!this.currentWindow.isSynced()) {
            return NO_TIMESTAMP;
        }
        SampleWindow sampleWindow = this.currentWindow;
        long j = sampleWindow.matchedFrameCount;
        return j == 0 ? 0L : sampleWindow.matchedDurationSum / j;
    }

    public final void addTimestamp(long j) {
        boolean bl;
        // A repeated timestamp is dropped without being counted or reported.
        if (j == this.lastTimestamp) {
            return;
        }
        this.updateCount = this.updateCount + 1;
        this.currentWindow.addFrame(j);
        if (this.currentWindow.isSynced()) {
            this.pending = false;
        } else if (this.lastTimestamp != NO_TIMESTAMP) {
            // Restart the candidate window when it is new or its last frame was an outlier
            if (!this.pending) {
                bl = true;
            } else {
                SampleWindow sampleWindow = this.nextWindow;
                long j3 = sampleWindow.frameCount;
                bl = j3 == 0 ? false : sampleWindow.outlierFlags[(int) ((j3 - 1L) % 15L)];
            }
            if (bl) {
                // Seeding the fresh candidate with the previous timestamp gives it an interval as
                // soon as j is added.
                this.nextWindow.reset();
                this.nextWindow.addFrame(this.lastTimestamp);
            }
            this.pending = true;
            this.nextWindow.addFrame(j);
        }
        // Promote the candidate window once it has synced
        if (this.pending && this.nextWindow.isSynced()) {
            SampleWindow sampleWindow;
            // The swap reuses the old window as the buffer for the next candidate instead of
            // allocating a new one.
            sampleWindow = this.currentWindow;
            this.currentWindow = this.nextWindow;
            this.nextWindow = sampleWindow;
            this.pending = false;
        }
        this.lastTimestamp = j;
        // Counts consecutive updates without a synced window; reportRate waits for 30 of them
        // before it drops the rate to -1.
        this.stableFrames = !this.currentWindow.isSynced() ? this.stableFrames + 1 : 0;
        this.reportRate();
    }

    public final void reportRate() {
        boolean bl;
        float f;
        if (this.currentWindow.isSynced()) {
            f = (float) (1.0E9 / this.getFrameInterval());
            bl = true;
        } else {
            f = this.measuredRate;
            bl = false;
        }
        if (f == this.reportedRate) {
            return;
        }
        // -1 means no rate. A real value replaces it at once, but a switch to -1 waits until 30
        // unsynced updates have passed.
        if (f == -1.0f || this.reportedRate == -1.0f) {
            if (!(f != -1.0f || this.stableFrames >= 30)) {
                return;
            }
            this.reportedRate = f;
        } else {
            float f2;
            f2 = f - this.reportedRate;
            // Long synced windows only need a small change to be reported
            float f3 = 1.0f;
            // An interval of 16,666,666 ns gives about 60.0. With 60.0 reported, 59.5 is passed on
            // only if the synced window spans at least five seconds, where the threshold is 0.1;
            // otherwise changes under 1.0 are ignored.
            if ((long)this.currentWindow.matchedDurationSum >= CONSISTENT_FRAME_RATE_THRESHOLD_NS && bl) {
                f3 = 0.1f;
            }
            if (!(Math.abs(f2) >= f3)) {
                return;
            }
            this.reportedRate = f;
        }
        CallbackDispatcher dispatcher = this.target;
        float f4 = this.reportedRate;
        // Kind 8 targets a decoder's sink. Any other kind also refreshes the surface host's
        // operating rate, even when its sink value is unchanged.
        switch (dispatcher.kind) {
            case 8: {
                RateSink sink;
                DecoderHolder decoderHolder = (DecoderHolder)dispatcher.target;
                sink = decoderHolder.rateSink;
                if (sink.frameRate == f4) break;
                sink.frameRate = f4;
                sink.update(false);
                return;
            }
            default: {
                SurfaceHost surfaceHost = (SurfaceHost)dispatcher.target;
                RateSink sink = surfaceHost.releaseControl.rateSink;
                if (sink.frameRate != f4) {
                    sink.frameRate = f4;
                    sink.update(false);
                }
                surfaceHost.updateOperatingRate(surfaceHost.currentInput);
            }
        }
    }
}
