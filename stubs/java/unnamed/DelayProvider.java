/* Stand-in for the coroutine library's Delay marker. */
package unnamed;

public interface DelayProvider {
}
