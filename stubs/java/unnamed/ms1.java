/*
 * Stand-in for a small wrapper whose k holds the wrapped value: the JSON encoder (kn.a), an input
 * content's implementation (kv0), or a platform ContentInfo. Made from a clip and a source it is
 * the API 31 content-info builder: k is then a ContentInfo.Builder and build() wraps its ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ms1 implements lu {
    public final Object k;

    public ms1(Object k) {
        this.k = k;
    }

    public ms1(ClipData clip, int source) {
        this(new ContentInfo.Builder(clip, source));
    }

    @Override
    public void c(Uri linkUri) {
        ((ContentInfo.Builder) k).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) k).setExtras(extras);
    }

    @Override
    public ms1 build() {
        return new ms1(((ContentInfo.Builder) k).build());
    }
}
