/* Stand-in for Kotlin's Intrinsics null-pointer helper. */
package unnamed;

public final class NullChecks {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
