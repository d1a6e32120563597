/* Stand-in for a media library's seeker: seek map plus byte position to time. */
package unnamed;

public interface yw1 extends uw1 {
    long a();

    long b(long position);

    boolean c();

    tw1 e(long timeUs);

    int f();

    long g();
}
