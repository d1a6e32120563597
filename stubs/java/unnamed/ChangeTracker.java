/* Stand-in for the owner of a keyed result: isActive says whether it still watches that key. */
package unnamed;

public interface ChangeTracker {
    boolean isActive();
}
