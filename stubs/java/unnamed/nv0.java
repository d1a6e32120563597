/* Stand-in for the contacts plugin's change stream: d is the main-thread Handler, e the event sink Dart listens on. */
package unnamed;

import android.os.Handler;

import java.util.function.Consumer;

public final class nv0 {
    public final Handler d;
    public final Consumer<Object> e;

    public nv0(Handler d, Consumer<Object> e) {
        this.d = d;
        this.e = e;
    }
}
