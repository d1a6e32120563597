/* Stand-in for a video pipeline's bitmap render handler. */
package unnamed;

public interface BitmapHandler {
}
