/* Stand-in for Kotlin's String.toIntOrNull (h0) and toLongOrNull (i0). */
package unnamed;

public final class m42 {
    public static Integer h0(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long i0(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
