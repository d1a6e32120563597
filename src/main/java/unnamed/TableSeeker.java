/*
 * Converts between playback time and byte position through a 100-entry table, interpolating
 * linearly between neighbouring percent entries. The constructor derives the end of the data and
 * an average bitrate from the data size and duration. Method b maps a byte position to a time, and
 * e maps a time to a single seek point. Both fall back to fixed answers when no table was
 * supplied, as reported by c.
 */
package unnamed;

// Table entries map each percent of the duration to a position scaled to 0..256 of the data size.
public final class TableSeeker implements yw1 {
    public final long[] timeToPositionTable;
    public final long dataStart;
    public final long dataSize;
    public final long dataEndPosition;
    public final int firstFramePosition;
    public final int averageBitrate;
    public final long durationUs;

    public TableSeeker(long dataStart, int firstFramePosition, long durationUs, long dataSize, long[] timeToPositionTable) {
        this.dataStart = dataStart;
        this.firstFramePosition = firstFramePosition;
        this.durationUs = durationUs;
        // The bytes before the first frame are excluded from the size used for the bitrate.
        this.averageBitrate = BitrateUtil.calculateAverageBitrate(dataSize - (long)firstFramePosition, durationUs);
        this.dataSize = dataSize;
        this.timeToPositionTable = timeToPositionTable;
        // A size of -1 leaves the end position unknown, also as -1.
        this.dataEndPosition = dataSize == -1L ? -1L : dataStart + dataSize;
    }

    @Override
    public long a() { return this.dataEndPosition; }

    @Override
    public long b(long position) {
        long positionOffset = position - this.dataStart;
        // Positions at or before the first frame, and every position when there is no table, map
        // to time zero.
        if (!this.c() || positionOffset <= (long)this.firstFramePosition) return 0L;

        long[] table = this.timeToPositionTable;
        // Scales the offset to the table's 0..256 range, for example offset 620 of size 2560 gives
        // 62.0.
        double positionFractional = ((double)positionOffset * 256.0) / (double)this.dataSize;
        int prevIndex = MathUtil.binarySearchFloor(table, (long)positionFractional, true);
        long prevSampleTimeUs = prevIndex * this.durationUs / 100L;
        long prevSamplePositionFractional = table[prevIndex];
        long nextSampleTimeUs = this.durationUs * (prevIndex + 1) / 100L;
        long nextSamplePositionFractional;
        // The last entry has no successor, so the end of the data, 256, closes the final interval.
        if (prevIndex == 99) nextSamplePositionFractional = 256L;
        else nextSamplePositionFractional = table[prevIndex + 1];

        double interpolationFactor;
        // Equal neighbouring entries would divide by zero, so the lower time is used instead.
        if (prevSamplePositionFractional == nextSamplePositionFractional) interpolationFactor = 0.0;
        else interpolationFactor = (positionFractional - (double)prevSamplePositionFractional) / (double)(nextSamplePositionFractional - prevSamplePositionFractional);
        return prevSampleTimeUs + Math.round(interpolationFactor * (double)(nextSampleTimeUs - prevSampleTimeUs));
    }

    @Override
    public boolean c() { return this.timeToPositionTable != null; }

    @Override
    public tw1 e(long timeUs) {
        if (!this.c()) {
            // With no table, every seek goes to the first frame at time zero.
            ww1 seekPoint = new ww1(0L, this.dataStart + (long)this.firstFramePosition);
            return new tw1(seekPoint, seekPoint);
        }

        long clampedTimeUs = MathUtil.clamp(timeUs, 0L, this.durationUs);
        double percent = ((double)clampedTimeUs * 100.0) / (double)this.durationUs;
        double offset;
        if (percent <= 0.0) {
            offset = 0.0;
        } else if (percent >= 100.0) {
            offset = 256.0;
        } else {
            // For 10 s and timeUs 2.55 s, percent is 25.5, so with entries 60 and 64, offset = 60
            // + 0.5 × 4 = 62.
            int prevIndex = (int)percent;
            long[] table = this.timeToPositionTable;
            double prevTableTime = table[prevIndex];
            double nextTableTime = prevIndex == 99 ? 256.0 : table[prevIndex + 1];
            double interpolationFactor = (percent - (double)prevIndex) * (nextTableTime - prevTableTime);

            offset = prevTableTime + interpolationFactor;
        }

        long offsetDataSize = this.dataSize;
        // Keeps the byte position between the first frame and the last byte of the data.
        long seekPosition = this.dataStart + MathUtil.clamp((long)Math.round((offset / 256.0) * (double)offsetDataSize), (long)this.firstFramePosition, offsetDataSize - 1L);
        ww1 seekPoint = new ww1(clampedTimeUs, seekPosition);
        return new tw1(seekPoint, seekPoint);
    }

    @Override
    public int f() { return this.averageBitrate; }

    @Override
    public long g() { return this.durationUs; }
}
