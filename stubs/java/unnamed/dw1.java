/* Stand-in for a media library's clock. */
package unnamed;

public interface dw1 {
    long d();
}
