/* Stand-in for a media library's track output. */
package unnamed;

public interface w92 {
}
