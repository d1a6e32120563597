/* Stand-in for a session made by a refresh callback provider. */
package unnamed;

public interface Session {
}
