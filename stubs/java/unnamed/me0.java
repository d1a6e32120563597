/* Stand-in for a resource that is closed without a checked exception. */
package unnamed;

public interface me0 {
    void close();
}
