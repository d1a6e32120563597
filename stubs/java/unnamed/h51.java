/*
 * Stand-in for a list watcher: g is what it is attached to (null when detached), j tracks the last
 * list and whether a change is already signalled (j.c), c is the callback told of a change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class h51 {
    public Object g;
    public final Tracker j = new Tracker();
    public final Function2<h51, dn, Object> c;

    public h51(Function2<h51, dn, Object> c) {
        this.c = c;
    }

    public static final class Tracker {
        public boolean c;
        private List<?> last;

        /** Stores list and says whether it differs from the one stored before. */
        public synchronized boolean c(List<?> list) {
            if (list.equals(last)) {
                return false;
            }
            last = new ArrayList<>(list);
            return true;
        }
    }
}
