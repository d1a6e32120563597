/* Stand-in for the media source a segment is read from. */
package unnamed;

public interface fj1 {
}
