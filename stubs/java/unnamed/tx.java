/* Stand-in for a media library's current track. */
package unnamed;

public final class tx {
}
