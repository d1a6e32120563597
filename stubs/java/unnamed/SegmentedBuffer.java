/* Stand-in for okio's Buffer: bytes held in a circular list of segments from head, size in total. */
package unnamed;

public final class SegmentedBuffer {
    public BufferSegment head;
    public long size;

    // The tail segment if it has room for minimumCapacity bytes, else a new tail from the pool.
    public BufferSegment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        BufferSegment tail = head.prev;
        if (tail.limit + minimumCapacity > 8192) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }
}
