/* Stand-in for a video pipeline's output format. */
package unnamed;

public final class OutputFormat {
}
