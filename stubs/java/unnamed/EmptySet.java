/* Stand-in for Kotlin's EmptySet. */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySet {
    public static final Set<Object> INSTANCE = Collections.emptySet();
}
