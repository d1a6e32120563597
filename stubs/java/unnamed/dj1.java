/* Stand-in for a media library's value handed to a metrics builder. */
package unnamed;

public final class dj1 {
}
