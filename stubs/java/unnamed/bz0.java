/* Stand-in for a media library's unreachable-state failure. */
package unnamed;

public final class bz0 {
    public static void h() {
        throw new IllegalStateException();
    }
}
