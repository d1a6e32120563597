/* Stand-in for a media library's subtitle parser factory. */
package unnamed;

public interface e52 {
    boolean c(rj0 format);

    int j(rj0 format);

    g52 f(rj0 format);
}
