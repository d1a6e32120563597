/* Stand-in for a receiver told of its registration: e gets the registry and the name before it is registered. */
package unnamed;

import java.util.Map;

public interface lc1 {
    void e(Map<String, lc1> registry, String name);
}
