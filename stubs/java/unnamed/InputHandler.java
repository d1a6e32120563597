/* Stand-in for a video pipeline's input buffer handler. */
package unnamed;

public interface InputHandler {
}
