/* Stand-in for a media library's codec configuration: codec info j, format k, surface m, crypto n, loudness controller o. */
package unnamed;

public final class t7 {
    public final Object j;
    public final Object k;
    public final Object m;
    public final Object n;
    public final Object o;

    public t7(Object j, Object k, Object m, Object n, Object o) {
        this.j = j;
        this.k = k;
        this.m = m;
        this.n = n;
        this.o = o;
    }
}
