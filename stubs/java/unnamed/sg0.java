/* Stand-in for a media library's immutable list type. */
package unnamed;

import java.util.List;

public interface sg0 extends List {
}
