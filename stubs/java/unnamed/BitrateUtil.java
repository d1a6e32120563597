/* Stand-in for a media library's bitrate and state helpers. */
package unnamed;

public final class BitrateUtil {
    /** Bits per second of bytes over durationUs, or -1 when either is unknown. */
    public static int calculateAverageBitrate(long bytes, long durationUs) {
        return bytes <= 0 || durationUs <= 0 ? -1 : (int) (bytes * 8000000L / durationUs);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
