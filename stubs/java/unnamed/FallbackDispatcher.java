/* Stand-in for the coroutine library's IO dispatcher, where rejected tasks go. */
package unnamed;

public final class FallbackDispatcher extends SharedDispatcher {
    public static final FallbackDispatcher INSTANCE = new FallbackDispatcher();
}
