/* Stand-in for a media library's track selector that owns adaptive selections. */
package unnamed;

public interface p30 {
}
