/* Stand-in for a Pigeon reply: success with a value, or error with code, message and details. */
package unnamed;

public interface ma1 {
    void success(Object value);

    void error(String code, String message, Object details);
}
