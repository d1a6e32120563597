/* Stand-in for a precondition helper: throwIllegalState throws IllegalStateException with the message. */
package unnamed;

public final class Checks {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
