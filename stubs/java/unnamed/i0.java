/* Stand-in for Guava's multimap key iterator: removal drops the key's values and their count from the multimap. */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class i0 implements Iterator<Object> {
    private final MultimapKeySetView view;
    private final Iterator<Map.Entry<Object, Collection<Object>>> entries;
    private Map.Entry<Object, Collection<Object>> current;

    public i0(MultimapKeySetView view, Iterator<Map.Entry<Object, Collection<Object>>> entries) {
        this.view = view;
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        current = entries.next();
        return current.getKey();
    }

    @Override
    public void remove() {
        // A remove before next, or a second one, throws NullPointerException here; Guava throws
        // IllegalStateException.
        Collection<Object> values = current.getValue();
        entries.remove();
        view.owner.n -= values.size();
        values.clear();
        current = null;
    }
}
