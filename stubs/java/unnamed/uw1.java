/* Stand-in for a media library's seek map. */
package unnamed;

public interface uw1 {
}
