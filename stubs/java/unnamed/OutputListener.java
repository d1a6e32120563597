/* Stand-in for a video pipeline's output listener. */
package unnamed;

public interface OutputListener {
}
