/* Stand-in for okio's Timeout as a sink names it. */
package unnamed;

public class l82 {
}
