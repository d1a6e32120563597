/* Stand-in for the JSON encoder's EncodingException: a value could not be encoded. */
package unnamed;

public final class q90 extends RuntimeException {
    public q90(String message) {
        super(message);
    }
}
