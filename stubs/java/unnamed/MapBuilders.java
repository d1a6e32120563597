/* Stand-in for Kotlin's mutableMapOf(pairs): a LinkedHashMap in pair order. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilders {
    public static Map mapOf(KeyValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
