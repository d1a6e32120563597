/* Stand-in for a media library's immutable list statics: the empty list and a new builder. */
package unnamed;

public final class ou0 {
    public static final sg0 k = gq1.n;

    public static mu0 i() {
        return new mu0();
    }
}
