/*
 * Creates a Session from a priority and a time; onRefresh does nothing by default.
 */
package unnamed;

public interface RefreshCallbackProvider {

    public default void onRefresh() {}
    public Session createSession(SessionPriority priority, long timeUs);

}
