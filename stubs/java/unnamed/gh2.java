/* Stand-in for AndroidX's ViewPropertyAnimatorListener: a = cancel, b = start, c = end. */
package unnamed;

public interface gh2 {
    void a();

    void b();

    void c();
}
