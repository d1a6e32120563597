/*
 * Stand-in for a name registry: d (the field) maps each registered name to its receiver, and
 * d(receiver, name) registers the receiver under that name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class up0 {
    public static final Map<String, lc1> d = new HashMap<>();

    public static void d(lc1 receiver, String name) {
        synchronized (d) {
            d.put(name, receiver);
        }
    }
}
