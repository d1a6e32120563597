/* Stand-in for a library's Parcelable that CompatUtils looks up by type. */
package unnamed;

import android.os.Parcelable;

public abstract class f4 implements Parcelable {
}
