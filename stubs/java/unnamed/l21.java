/* Stand-in for a media library's player message target. */
package unnamed;

public interface l21 {
    void i(int messageType, Object payload);
}
