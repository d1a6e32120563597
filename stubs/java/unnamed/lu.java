/* Stand-in for androidx ContentInfoCompat's builder: c sets the link URI; build() gives the payload. */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface lu {
    void c(Uri linkUri);

    void setExtras(Bundle extras);

    ms1 build();
}
