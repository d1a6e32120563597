/* Stand-in for Firebase components' Deferred.DeferredHandler, held by a DeferredProvider until its value is provided. */
package unnamed;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
