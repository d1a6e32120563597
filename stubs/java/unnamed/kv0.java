/*
 * Stand-in for androidx InputContentInfoCompat's implementation: h requests read permission,
 * p unwraps the platform InputContentInfo, o/g/j give description, content URI and link URI.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface kv0 {
    void h();

    Object p();

    ClipDescription o();

    Uri g();

    Uri j();
}
