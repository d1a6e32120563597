/* Stand-in for the value the messaging library's default consumer receives; nothing is read from it. */
package unnamed;

public final class ve2 {
}
