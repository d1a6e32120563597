/* Stand-in for a media library's format handed to subtitle parser factories. */
package unnamed;

public final class rj0 {
}
