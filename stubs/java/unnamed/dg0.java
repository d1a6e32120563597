/* Stand-in for a media library's stream metadata: sample rate e and total samples j. */
package unnamed;

public final class dg0 {
    public final int e;
    public final long j;

    public dg0(int e, long j) {
        this.e = e;
        this.j = j;
    }
}
