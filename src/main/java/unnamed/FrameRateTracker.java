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
        long matchedFrames = sampleWindow.matchedFrameCount;
        return matchedFrames == 0 ? 0L : sampleWindow.matchedDurationSum / matchedFrames;
    }

    public final void addTimestamp(long timestamp) {
        boolean restartCandidate;
        // A repeated timestamp is dropped without being counted or reported.
        if (timestamp == this.lastTimestamp) {
            return;
        }
        this.updateCount = this.updateCount + 1;
        this.currentWindow.addFrame(timestamp);
        if (this.currentWindow.isSynced()) {
            this.pending = false;
        } else if (this.lastTimestamp != NO_TIMESTAMP) {
            // Restart the candidate window when it is new or its last frame was an outlier
            if (!this.pending) {
                restartCandidate = true;
            } else {
                SampleWindow sampleWindow = this.nextWindow;
                long candidateFrames = sampleWindow.frameCount;
                restartCandidate = candidateFrames == 0 ? false : sampleWindow.outlierFlags[(int) ((candidateFrames - 1L) % 15L)];
            }
            if (restartCandidate) {
                // Seeding the fresh candidate with the previous timestamp gives it an interval as
                // soon as timestamp is added.
                this.nextWindow.reset();
                this.nextWindow.addFrame(this.lastTimestamp);
            }
            this.pending = true;
            this.nextWindow.addFrame(timestamp);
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
        this.lastTimestamp = timestamp;
        // Counts consecutive updates without a synced window; reportRate waits for 30 of them
        // before it drops the rate to -1.
        this.stableFrames = !this.currentWindow.isSynced() ? this.stableFrames + 1 : 0;
        this.reportRate();
    }

    public final void reportRate() {
        boolean synced;
        float newRate;
        if (this.currentWindow.isSynced()) {
            newRate = (float) (1.0E9 / this.getFrameInterval());
            synced = true;
        } else {
            newRate = this.measuredRate;
            synced = false;
        }
        if (newRate == this.reportedRate) {
            return;
        }
        // -1 means no rate. A real value replaces it at once, but a switch to -1 waits until 30
        // unsynced updates have passed.
        if (newRate == -1.0f || this.reportedRate == -1.0f) {
            if (!(newRate != -1.0f || this.stableFrames >= 30)) {
                return;
            }
            this.reportedRate = newRate;
        } else {
            float change;
            change = newRate - this.reportedRate;
            // Long synced windows only need a small change to be reported
            float threshold = 1.0f;
            // An interval of 16,666,666 ns gives about 60.0. With 60.0 reported, 59.5 is passed on
            // only if the synced window spans at least five seconds, where the threshold is 0.1;
            // otherwise changes under 1.0 are ignored.
            if (this.currentWindow.matchedDurationSum >= CONSISTENT_FRAME_RATE_THRESHOLD_NS && synced) {
                threshold = 0.1f;
            }
            if (!(Math.abs(change) >= threshold)) {
                return;
            }
            this.reportedRate = newRate;
        }
        CallbackDispatcher dispatcher = this.target;
        float rate = this.reportedRate;
        // Kind 8 targets a decoder's sink. Any other kind also refreshes the surface host's
        // operating rate, even when its sink value is unchanged.
        switch (dispatcher.kind) {
            case 8: {
                RateSink sink;
                DecoderHolder decoderHolder = (DecoderHolder)dispatcher.target;
                sink = decoderHolder.rateSink;
                if (sink.frameRate == rate) break;
                sink.frameRate = rate;
                sink.update(false);
                return;
            }
            default: {
                SurfaceHost surfaceHost = (SurfaceHost)dispatcher.target;
                RateSink sink = surfaceHost.releaseControl.rateSink;
                if (sink.frameRate != rate) {
                    sink.frameRate = rate;
                    sink.update(false);
                }
                surfaceHost.updateOperatingRate(surfaceHost.currentInput);
            }
        }
    }
}
