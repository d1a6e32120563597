/* Stand-in for Kotlin's EmptyList. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class a90 {
    public static final List j = Collections.emptyList();
}
