/* Stand-in for a media library's metrics builder: value o, running totals y and z, and w. */
package unnamed;

public final class b71 {
    public dj1 o;
    public long y;
    public long z;
    public Object w;
}
