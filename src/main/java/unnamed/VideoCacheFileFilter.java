/*
 * Matches the compressed videos compressVideo leaves in the cache dir: lumen_video_<millis>.mp4.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class VideoCacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().matches("lumen_video_\\d+\\.mp4");
    }
}
