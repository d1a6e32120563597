/* Stand-in for okio's SegmentPool: keeps up to 8 free segments for reuse. */
package unnamed;

import java.util.ArrayDeque;

public final class SegmentPool {
    private static final ArrayDeque<BufferSegment> FREE = new ArrayDeque<>();

    public static synchronized BufferSegment take() {
        BufferSegment segment = FREE.poll();
        return segment != null ? segment : new BufferSegment();
    }

    /**
     * Unlike okio, shared or still-linked segments are accepted here.
     */
    public static synchronized void recycle(BufferSegment segment) {
        if (FREE.size() < 8) {
            segment.pos = 0;
            segment.limit = 0;
            FREE.push(segment);
        }
    }
}
