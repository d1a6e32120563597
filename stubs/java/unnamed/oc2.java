/* Stand-in for a media library's argument check. */
package unnamed;

public final class oc2 {
    public static void o(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }
}
