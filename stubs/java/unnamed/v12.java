/* Stand-in for AndroidX fragment's view visibility states. */
package unnamed;

public enum v12 {
    VISIBLE,
    INVISIBLE,
    GONE
}
