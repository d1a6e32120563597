/* Stand-in for a media library's cue group. */
package unnamed;

public final class wv {
}
