/* Stand-in for Kotlin's text helpers: isBlank, removePrefix, contains. */
package unnamed;

public final class TextUtil {
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            // A no-break space counts as non-blank here, unlike Kotlin's isBlank, which treats it
            // as whitespace.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static boolean contains(String text, String other) {
        return text.contains(other);
    }
}
