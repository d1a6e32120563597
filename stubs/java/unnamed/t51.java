/* Stand-in for a media library's codec info: codec name a, and h whether it can run without an output surface. */
package unnamed;

public final class t51 {
    public final String a;
    public final boolean h;

    public t51(String a, boolean h) {
        this.a = a;
        this.h = h;
    }
}
