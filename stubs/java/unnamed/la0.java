/* Stand-in for a media library's loudness codec controller. */
package unnamed;

public interface la0 {
}
