/* Stand-in for a media library's track information. */
package unnamed;

public final class TrackInfo {
}
