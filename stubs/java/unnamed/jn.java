/* Stand-in for the transport backend's HTTP response: a status code, b redirect URL, c pacing value in ms, d NID cookie. */
package unnamed;

import java.net.URL;

public final class jn {
    public final int a;
    public final URL b;
    public final long c;
    public final String d;

    public jn(int a, URL b, long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
