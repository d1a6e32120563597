/* Stand-in for a future's listener. */
package unnamed;

public interface wm0 extends Runnable {
}
