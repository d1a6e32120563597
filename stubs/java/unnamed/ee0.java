/* Stand-in for a library's message builder: the prefix followed by the number. */
package unnamed;

public final class ee0 {
    public static String d(int value, String prefix) {
        return prefix + value;
    }
}
