/* Stand-in for a holder of one wrapped object, j. */
package unnamed;

public final class go0 {
    public final Object j;

    public go0(Object j) {
        this.j = j;
    }
}
