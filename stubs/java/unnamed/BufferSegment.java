/* Stand-in for okio's Segment: 8192 bytes with read and write marks, linked in a circular list. */
package unnamed;

public final class BufferSegment {
    public final byte[] data = new byte[8192];
    public int pos;
    public int limit;
    public BufferSegment next;
    public BufferSegment prev;

    // Unlinks this segment and returns the one after it, or null if it was alone.
    public BufferSegment pop() {
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    public BufferSegment push(BufferSegment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
