/* Stand-in for the location-settings states: j GPS usable, k network location usable. */
package unnamed;

public final class i31 {
    public final boolean j;
    public final boolean k;

    public i31(boolean j, boolean k) {
        this.j = j;
        this.k = k;
    }
}
