/* Stand-in for Firebase components' Provider: get gives the value. */
package unnamed;

public interface ValueProvider {
    Object get();
}
