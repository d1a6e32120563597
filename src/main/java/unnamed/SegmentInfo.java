/*
 * Holds a source with fixed start and end offsets and a mutable position that starts at zero.
 */
package unnamed;

public final class SegmentInfo {
    public final fj1 source;
    public long position;
    public final long startOffset;
    public final long endOffset;

    public SegmentInfo(fj1 source, long startOffset, long endOffset) {
        this.source = source;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
