/* Stand-in for Kotlin's AbstractCollection (a plain list here); ActionHandler kind 0 formats its elements. */
package unnamed;

import java.util.ArrayList;

public class e0 extends ArrayList<Object> {
}
