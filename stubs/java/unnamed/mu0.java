/* Stand-in for a media library's immutable list builder. */
package unnamed;

import java.util.ArrayList;

public final class mu0 {
    private final ArrayList items = new ArrayList();

    public mu0 b(Object item) {
        items.add(item);
        return this;
    }

    public gq1 g() {
        return new gq1(items.toArray());
    }
}
