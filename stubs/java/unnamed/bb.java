/* Stand-in for a media library's audio attributes. */
package unnamed;

public final class bb {
}
