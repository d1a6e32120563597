/* Stand-in for Guava's improved abstract set; the int picks a variant the key set does not need. */
package unnamed;

import java.util.AbstractSet;

public abstract class ny1 extends AbstractSet<Object> {
    public ny1(int kind) {
    }
}
