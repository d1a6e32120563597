/* Stand-in for a media library's counter delta with parts g and e. */
package unnamed;

public final class oz {
    public final long g;
    public final long e;

    public oz(long g, long e) {
        this.g = g;
        this.e = e;
    }
}
