/* Stand-in for a media library's immutable list statics: a new builder. */
package unnamed;

public final class ou0 {
    public static mu0 i() {
        return new mu0();
    }
}
