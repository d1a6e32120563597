/* Stand-in for okio's Buffer as a sink names it. */
package unnamed;

public class yk {
}
