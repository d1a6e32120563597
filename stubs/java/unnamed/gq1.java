/* Stand-in for a media library's immutable array-backed list. */
package unnamed;

import java.util.AbstractList;

public final class gq1 extends AbstractList {
    private final Object[] items;

    public gq1(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
