/* Stand-in for a presenter's state holder. */
package unnamed;

public class StateModel {
}
