/* Stand-in for a media library's two-step lifecycle callback. */
package unnamed;

public interface xp {
    void b();

    void h();
}
