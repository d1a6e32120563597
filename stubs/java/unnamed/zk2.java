/* Stand-in for a video view controller over its player e. */
package unnamed;

public final class zk2 {
    public ak1 e;

    /** Resumes the player, if there is one. */
    public void d() {
        if (e != null) {
            e.play();
        }
    }
}
