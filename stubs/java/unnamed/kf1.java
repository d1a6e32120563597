/* Stand-in for a media library's Ogg seeker interface: a read step, its seek map and the start of a seek. */
package unnamed;

import java.io.IOException;

public interface kf1 {
    long a(dd0 input) throws IOException;

    uw1 g();

    void i(long timeUs);
}
