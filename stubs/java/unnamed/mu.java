/* Stand-in for androidx ContentInfoCompat's builder before API 31: k clip, l source, the link URI and extras; build() wraps the filled builder. */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class mu implements lu {
    public ClipData k;
    public int l;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void c(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ms1 build() {
        return new ms1(this);
    }
}
