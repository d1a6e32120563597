/* Stand-in for the Firebase Installations API: a() gives this installation's id (FID). */
package unnamed;

import java.io.IOException;

public interface kf0 {
    String a() throws IOException;
}
