/* Stand-in for a media library's codec adapter. */
package unnamed;

public interface n51 {
}
