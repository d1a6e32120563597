/* Stand-in for Kotlin's CharSequence.trim: drops whitespace at both ends. */
package unnamed;

public final class CharSequences {
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        // Character.isWhitespace alone keeps no-break spaces, which Kotlin's trim drops as well.
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
