/*
 * Presents the keys of a map from keys to value collections as a live set. Reads delegate to the
 * map. A removal also clears the removed collection and subtracts its size from owner.n.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySetView extends ny1 {
    public final Map<Object, Collection<Object>> map;
    public final f0 owner;

    public MultimapKeySetView(f0 owner, Map<Object, Collection<Object>> map) {
        super(0);
        this.owner = owner;
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Removes every key through the iterator's own remove, so each removal goes through i0
        // rather than straight to the map.
        Iterator it = iterator();
        while (true) {
            i0 keys = (i0) it;
            if (!keys.hasNext()) {
                return;
            }
            keys.next();
            keys.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator<Object> iterator() {
        Iterator<Map.Entry<Object, Collection<Object>>> it = this.map.entrySet().iterator();
        return new i0(this, it);
    }

    @Override
    public final boolean remove(Object obj) {
        int removedCount;
        // A key with three values lowers owner.n by 3 and returns true; an absent key returns
        // false, and a key mapped to an empty collection is removed but also returns false.
        Collection<Object> values = this.map.remove(obj);
        if (values != null) {
            removedCount = values.size();
            values.clear();
            this.owner.n -= removedCount;
        } else {
            removedCount = 0;
        }
        return removedCount > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
