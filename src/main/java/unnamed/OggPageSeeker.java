/*
 * Computes byte positions for seeking in an Ogg stream as a state machine. Each call to a returns
 * a position for the caller to move the input to, -1 when no move is needed, or an encoded
 * negative time when done. States 0 and 1 scan near the end to learn lastGranule. i starts a seek
 * in state 2, which narrows lowPosition and highPosition by interpolation, and state 3 then walks
 * forward to the target.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageSeeker implements kf1 {
    public final z32 dataSource;
    public final long endOffset;
    public long highPosition;
    public long highTime;
    public long lastGranule;
    public long lowPosition;
    public long lowTime;
    public final jf1 pageReader;
    public final long startOffset;
    public long startPosition;
    public int state;
    public long targetTime;

    public OggPageSeeker(z32 dataSource, long startOffset, long endOffset, long knownSize, long lastGranule, boolean fullyKnown) {
        oc2.o(startOffset >= 0 && endOffset > startOffset);
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // If knownSize matches endOffset - startOffset or fullyKnown is set, the given lastGranule
        // is used and no end scan happens.
        if (knownSize != endOffset - startOffset && !fullyKnown) {
            this.state = 0;
        } else {
            this.lastGranule = lastGranule;
            this.state = 4;
        }
        this.pageReader = new jf1();
    }

    @Override
    public final long a(dd0 input) throws EOFException, zg1 {
        long seekPosition;
        int currentState = this.state;
        long end = this.endOffset;
        jf1 page = this.pageReader;
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState == 2) {
                    long low = this.lowPosition;
                    long high = this.highPosition;
                    // Equal bounds end the search, and state 3 then runs in the same call.
                    if (low == high) {
                        seekPosition = -1;
                    } else {
                        long position = input.getPosition();
                        if (!page.b(input, this.highPosition)) {
                            long lowBound = this.lowPosition;
                            // If no page is found while the input is still at lowPosition, no
                            // progress is possible, so it logs and throws zg1; otherwise it seeks
                            // back to lowPosition.
                            if (lowBound == position) {
                                lb0.i("No ogg page can be found.");
                                throw new zg1("No ogg page can be found.");
                            }
                            seekPosition = lowBound;
                        } else {
                            page.a(input, false);
                            input.D();
                            long target = this.targetTime;
                            long granuleDistance = target - page.b;
                            int pageSize = page.d + page.e;
                            // A page up to 71999 granules before the target is close enough, e.g.
                            // target 100000 at granule 40000 gives distance 60000.
                            if (0 <= granuleDistance && granuleDistance < 72000) {
                                seekPosition = -1;
                            } else {
                                // A page past the target moves the high bound to where this call
                                // started; a page before the target moves the low bound past that
                                // page.
                                if (granuleDistance < 0) {
                                    this.highPosition = position;
                                    this.highTime = page.b;
                                } else {
                                    this.lowPosition = input.getPosition() + pageSize;
                                    this.lowTime = page.b;
                                }
                                long highBound = this.highPosition;
                                long lowBound = this.lowPosition;
                                // Bounds under 100000 bytes apart collapse to lowPosition, leaving
                                // the rest to state 3.
                                if (highBound - lowBound < 100000) {
                                    this.highPosition = lowBound;
                                    seekPosition = lowBound;
                                } else {
                                    // Interpolates from a base one page back, or two when past the
                                    // target. E.g. distance 1000, bounds 0 to 1000000, times 0 to
                                    // 100000 and base 500000 give 510000, which is passed to he2.k
                                    // with lower and upper - 1.
                                    long pagesBack = granuleDistance <= 0 ? 2L : 1L;
                                    long estimateBase = input.getPosition() - (pageSize * pagesBack);
                                    long upper = this.highPosition;
                                    long lower = this.lowPosition;
                                    long estimate = ((granuleDistance * (upper - lower)) / (this.highTime - this.lowTime)) + estimateBase;
                                    seekPosition = he2.k(estimate, lower, upper - 1);
                                }
                            }
                        }
                    }
                    if (seekPosition != -1) {
                        return seekPosition;
                    }
                    this.state = 3;
                } else if (currentState != 3) {
                    if (currentState == 4) {
                        return -1L;
                    }
                    bz0.h();
                    return 0L;
                }
                // Advances lowPosition and lowTime past each page at or below the target; the
                // first later page stops the walk.
                while (true) {
                    page.b(input, -1L);
                    page.a(input, false);
                    long granule = page.b;
                    if (granule > this.targetTime) {
                        break;
                    }
                    input.E(page.d + page.e);
                    this.lowPosition = input.getPosition();
                    this.lowTime = page.b;
                }
                input.D();
                this.state = 4;
                // Encodes lowTime as -(lowTime + 2), e.g. -2 for time 0, so the result never
                // equals -1 while times are non-negative.
                return -(this.lowTime + 2);
            }
        } else {
            this.startPosition = input.getPosition();
            this.state = 1;
            // E.g. end 1000000 gives 934693; the caller seeks there and calls again in state 1.
            long searchStart = end - 65307;
            if (searchStart > this.startPosition) {
                return searchStart;
            }
        }
        page.a = 0;
        page.b = 0L;
        page.c = 0;
        page.d = 0;
        page.e = 0;
        if (!page.b(input, -1L)) {
            throw new EOFException();
        }
        page.a(input, false);
        input.E(page.d + page.e);
        long lastSeen = page.b;
        // Ends at a page with bit 4 set in page.a, at endOffset, when no further page reads, or on
        // an EOFException while skipping; lastSeen keeps the last granule.
        while ((page.a & 4) != 4 && page.b(input, -1L) && input.getPosition() < end && page.a(input, true)) {
            int skipSize = page.d + page.e;
            try {
                // Lets the catch compile; skipping may hit the end of input without declaring it.
                if (false) {
                    throw (EOFException) null;
                }
                input.E(skipSize);
            } catch (EOFException ignored) {
                break;
            }
            lastSeen = page.b;
        }
        this.lastGranule = lastSeen;
        this.state = 4;
        // Returns the start position so the caller goes back to where scanning began.
        return this.startPosition;
    }

    @Override
    public final uw1 g() {
        // No seek map exists until lastGranule is non-zero.
        if (this.lastGranule != 0) {
            return new j20(this);
        }
        return null;
    }

    @Override
    public final void i(long time) {
        // Resets the search to the whole range, with lowTime 0 and highTime lastGranule.
        this.targetTime = he2.k(time, 0L, this.lastGranule - 1);
        this.state = 2;
        this.lowPosition = this.startOffset;
        this.highPosition = this.endOffset;
        this.lowTime = 0L;
        this.highTime = this.lastGranule;
    }
}
