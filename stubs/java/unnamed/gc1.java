/* Stand-in for Play services' completion-listener holder: the listener and the executor it runs on. */
package unnamed;

import java.util.concurrent.Executor;

public final class gc1 {
    public final Executor e;
    public final fg1 listener;

    public gc1(Executor e, fg1 listener) {
        this.e = e;
        this.listener = listener;
    }
}
