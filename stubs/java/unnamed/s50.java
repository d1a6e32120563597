/* Stand-in for a media library's track output that discards what it is given. */
package unnamed;

public final class s50 implements w92 {
}
