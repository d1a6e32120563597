/* Stand-in for a media extractor's input: a read position, with peeking ahead of it. */
package unnamed;

import java.io.EOFException;

public interface dd0 {
    long getPosition();

    /** Moves the peek position back to the read position. */
    void D();

    /** Skips length bytes from the read position. */
    void E(int length) throws EOFException;

    /** Peeks length bytes; false when allowEndOfInput and the input ends first. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException;
}
