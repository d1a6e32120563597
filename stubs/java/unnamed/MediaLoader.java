/* Stand-in for a media library's item loader: it reads the uri of the item it was made for into its controller. */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public final class MediaLoader {
    public final Controller controller;
    public final Object id;
    public final boolean forceLoad;
    public boolean loading = true;

    /** The current item's id, and the data last loaded for it. */
    public static final class Controller {
        public final ContentResolver resolver;
        public Object currentId;
        public byte[] data;

        public Controller(ContentResolver resolver) {
            this.resolver = resolver;
        }
    }

    public MediaLoader(Controller controller, Object id, boolean forceLoad) {
        this.controller = controller;
        this.id = id;
        this.forceLoad = forceLoad;
    }

    public void load(Uri uri) throws IOException {
        try (InputStream in = controller.resolver.openInputStream(uri)) {
            controller.data = in.readAllBytes();
        }
    }
}
