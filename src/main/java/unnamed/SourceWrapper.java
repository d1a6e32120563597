/*
 * Adapts two kinds of byte source to one interface, chosen by type: type 0 wraps another
 * SourceWrapper so every read and close runs inside a watchdog timeout, and the other type reads
 * straight from an InputStream into a segmented buffer under a timeout policy. The timeout and
 * toString methods follow the same choice. Checked I/O exceptions are rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

public final class SourceWrapper implements ByteSource {
    public final int type;
    public final Object source;
    public final Object delegate;

    public SourceWrapper(int type, Object source, Object delegate) {
        this.type = type;
        this.source = source;
        this.delegate = delegate;
    }

    @Override
    public final long read(long byteCount, SegmentedBuffer sink) {
        try {
            switch (this.type) {
                case 0: {
                    WatchdogTimeout timeout = (WatchdogTimeout) this.source;
                    SourceWrapper wrapped = (SourceWrapper) this.delegate;
                    // enter and exit must pair up on every path; exit reports whether the watchdog
                    // fired while the call was running.
                    timeout.enter();
                    long result;
                    try {
                        try {
                            result = wrapped.read(byteCount, sink);
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            // An IOException thrown after the watchdog fired is turned into the
                            // timeout's own error; any other exception is rethrown as it is.
                            throw timeout.exit() ? timeout.timeoutError((IOException) e) : e;
                        }
                    } catch (Throwable th) {
                        // This also runs exit when an exception was already thrown inside, so the
                        // watchdog never stays entered.
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        // A read that succeeded but finished after the watchdog fired is still
                        // reported as a timeout.
                        throw timeout.timeoutError((IOException) null);
                    }
                    return result;
                }
                default:
                    try {
                        ((TimeoutPolicy) this.delegate).throwIfReached();
                        BufferSegment segment = sink.writableSegment(1);
                        // Reads at most byteCount bytes, and only into the space left in the tail
                        // segment.
                        int min = (int) Math.min(byteCount, 8192 - segment.limit);
                        int read = ((InputStream) this.source).read(segment.data, segment.limit, min);
                        long count = -1;
                        if (read == -1) {
                            // At end of stream, a segment that received no data is unlinked from
                            // the buffer and returned to the pool, and -1 is returned.
                            if (segment.pos == segment.limit) {
                                sink.head = segment.pop();
                                SegmentPool.recycle(segment);
                            }
                        } else {
                            segment.limit += read;
                            count = (long) read;
                            // The segment limit and the buffer size grow together by the bytes
                            // read, which keeps the buffer's byte count exact.
                            sink.size += count;
                        }
                        return count;
                    } catch (AssertionError e) {
                        // Only an AssertionError that has a cause and a message containing
                        // "getsockname failed" becomes an IOException; every other one is
                        // rethrown.
                        if (e.getCause() == null || e.getMessage() == null || !TextUtil.contains(e.getMessage(), "getsockname failed")) {
                            throw e;
                        }
                        throw new IOException(e);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        switch (this.type) {
            case 0:
                return (WatchdogTimeout) this.source;
            default:
                return (TimeoutPolicy) this.delegate;
        }
    }

    public final String toString() {
        switch (this.type) {
            case 0:
                return "AsyncTimeout.source(" + ((SourceWrapper) this.delegate) + ")";
            default:
                return "source(" + ((InputStream) this.source) + ")";
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.type) {
                case 0: {
                    WatchdogTimeout timeout = (WatchdogTimeout) this.source;
                    SourceWrapper wrapped = (SourceWrapper) this.delegate;
                    timeout.enter();
                    try {
                        try {
                            wrapped.close();
                            Unit unit = Unit.INSTANCE;
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            // Close follows the same rule as read: an I/O failure after the
                            // watchdog fired is reported as a timeout.
                            throw timeout.exit() ? timeout.timeoutError((IOException) e) : e;
                        }
                    } catch (Throwable th) {
                        timeout.exit();
                        throw th;
                    }
                    if (timeout.exit()) {
                        throw timeout.timeoutError((IOException) null);
                    }
                    return;
                }
                default:
                    ((InputStream) this.source).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
