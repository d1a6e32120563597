/* Stand-in for a result callback answered with a value. */
package unnamed;

public interface ResultCallback {
    void success(Object value);
}
