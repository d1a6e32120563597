/* Stand-in for a media library's codec adapter factory. */
package unnamed;

import java.io.IOException;

public interface m51 {
    n51 a(t7 config) throws IOException;
}
