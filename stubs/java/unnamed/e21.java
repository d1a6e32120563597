/* Stand-in for a media library's load event. */
package unnamed;

public interface e21 {
}
