/* Stand-in for a Flutter method call's result: one success or error reply. */
package unnamed;

public interface CallResult {
    void success(Object value);

    void error(String code, String message, Object details);
}
