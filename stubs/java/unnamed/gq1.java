/* Stand-in for a media library's immutable array-backed list; n is the empty one. */
package unnamed;

import java.util.AbstractList;

public final class gq1 extends AbstractList implements sg0 {
    public static final gq1 n = new gq1(new Object[0]);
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
