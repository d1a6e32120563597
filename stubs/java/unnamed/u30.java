/* Stand-in for the track group source an adaptive selection measures. */
package unnamed;

public interface u30 {
}
