/* Stand-in for a callback completed with a value. */
package unnamed;

public interface oc1 {
    void e(Object value);
}
