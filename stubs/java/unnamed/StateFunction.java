/* Stand-in for a state update: apply gives the new state from the old one. */
package unnamed;

public interface StateFunction {
    Object apply(Object state);
}
