/* Stand-in for a media library's subtitle parser. */
package unnamed;

public interface g52 {
}
