/* Stand-in for a media library's player id. */
package unnamed;

public interface PlayerIdentity {
}
