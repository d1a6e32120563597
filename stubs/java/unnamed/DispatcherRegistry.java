/* Stand-in for the coroutine library's Dispatchers: the default dispatcher. */
package unnamed;

public final class DispatcherRegistry {
    public static final SharedDispatcher defaultDispatcher = new SharedDispatcher();
}
