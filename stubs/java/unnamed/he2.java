/* Stand-in for a media library's clamp helper. */
package unnamed;

public final class he2 {
    public static long k(long value, long min, long max) {
        return MathUtil.clamp(value, min, max);
    }
}
