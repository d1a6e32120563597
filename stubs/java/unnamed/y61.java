/* Stand-in for a media library's media metadata. */
package unnamed;

public final class y61 {
}
