/* Stand-in for Kotlin's Iterable.toSet: a LinkedHashSet in list order. */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class mq {
    public static Set<String> o0(List list) {
        return new LinkedHashSet<String>(list);
    }
}
