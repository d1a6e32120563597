/* Stand-in for a media library's timed metadata. */
package unnamed;

public final class y91 {
}
