/* Stand-in for the priority a session is made with. */
package unnamed;

public final class SessionPriority {
}
