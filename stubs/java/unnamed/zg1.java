/* Stand-in for a media library's parser exception: the input is malformed. */
package unnamed;

import java.io.IOException;

public final class zg1 extends IOException {
    public zg1(String message) {
        super(message);
    }
}
