/*
 * Stand-in for Play services' task continuation: the step run with a finished task. Implementors
 * write it as e or as recoverFromFidError; a call under either name reaches the one written.
 */
package unnamed;

import java.io.IOException;

public interface uu {
    default Object e(qp2 task) throws IOException {
        return recoverFromFidError(task);
    }

    default Object recoverFromFidError(qp2 task) throws IOException {
        return e(task);
    }
}
