/*
 * Byte sink contract: write a count from a source, plus timeout, flush and close.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface StreamSink extends Closeable, Flushable {
    l82 timeout();

    @Override
    void close();

    @Override
    void flush();

    void write(long byteCount, yk source);
}
