/* Stand-in for AndroidX's ArrayMap of strings, kept in a HashMap. */
package unnamed;

import java.util.HashMap;

public final class CompactMap extends HashMap<String, String> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
