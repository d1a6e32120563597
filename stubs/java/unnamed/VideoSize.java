/* Stand-in for a media library's video size. */
package unnamed;

public record VideoSize(int width, int height) {
}
