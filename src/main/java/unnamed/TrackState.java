/*
 * Holds one track's format together with its queues, sample lists, cache, listeners, current time
 * and end flag, and works out the clock rate that track uses.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public final class TrackState {
    public final ArrayDeque available;
    public byte[] buffer;
    public final HashMap cache;
    public final ArrayDeque pending;
    public final ArrayList pendingData;
    public final ArrayList samples;
    public long timeUs;
    public final int trackId;
    public final ArrayList listeners = new ArrayList();
    public boolean hasEnded;
    public final TrackFormat format;

    public TrackState(int trackId, TrackFormat format) {
        this.trackId = trackId;
        this.format = format;
        this.samples = new ArrayList();
        this.pendingData = new ArrayList();
        this.pending = new ArrayDeque();
        this.available = new ArrayDeque();
        this.cache = new HashMap();
        this.timeUs = -9223372036854775807L;
    }

    public final int getSampleRate() {
        int rate;
        TrackFormat trackFormat = this.format;
        // Audio tracks use their own sample rate, or 48000 when the format gives -1; every
        // non-audio track uses 90000.
        if (MimeUtil.isAudio(trackFormat.sampleMimeType)) {
            int sampleRate = trackFormat.sampleRate;
            if (sampleRate != -1) {
                rate = sampleRate;
            } else {
                rate = 48000;
            }
        } else {
            rate = 90000;
        }
        return rate;
    }
}
