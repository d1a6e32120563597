/* Stand-in for the transport backend's HTTP request: k the URL, l the payload (lf), j the NID cookie, m the API key. */
package unnamed;

public final class fy1 {
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;

    public fy1(Object j, Object k, Object l, Object m) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
