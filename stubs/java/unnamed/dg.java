/* Stand-in for the transport backend's log response: a is the pacing value (nextRequestWaitMillis) read from the response JSON. */
package unnamed;

import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;

public final class dg {
    public final long a;

    dg(long a) {
        this.a = a;
    }

    public static dg a(BufferedReader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                return new dg(json.nextLong());
            }
            json.skipValue();
        }
        throw new IOException("Response has no nextRequestWaitMillis");
    }
}
