/* Stand-in for the owner that builds player-event callbacks. */
package unnamed;

public interface w5 {
}
