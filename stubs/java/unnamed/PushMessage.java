/* Stand-in for Firebase's RemoteMessage: the push's extras and, once read, its data map. */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class PushMessage {
    public final Bundle bundle;
    public Map<String, String> data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
