/* Stand-in for okio's Source: reads into a buffer, with a timeout and close. */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(long byteCount, SegmentedBuffer sink);

    TimeoutPolicy timeout();

    @Override
    void close();
}
