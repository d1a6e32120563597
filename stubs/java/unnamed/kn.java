/* Stand-in for the transport backend (CCT): a holds its JSON data encoder (an rx0 in a.k). */
package unnamed;

public final class kn {
    public final ms1 a;

    public kn(ms1 a) {
        this.a = a;
    }
}
