/* Stand-in for the Flutter video_player plugin: the asset lookup it gives its players. */
package io.flutter.plugins.videoplayer;

import java.io.File;
import unnamed.th0;

public final class VideoPlayerPlugin {
    /** The key of a Flutter asset inside the app's assets. */
    public static String c(th0 loader, String asset) {
        return loader.assetsDir + File.separator + asset;
    }
}
