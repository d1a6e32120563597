/* Stand-in for Firebase components' LazySet: providers wait in pendingProviders until values exists, then are resolved into it. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class LazySet {
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
    public volatile Set<Object> values;
}
