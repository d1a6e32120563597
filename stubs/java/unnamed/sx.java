/*
 * Stand-in for a permission-result callback that also answers the current track: d() asks the
 * implementation's own zf1.getCurrentTrack.
 */
package unnamed;

public interface sx {
    void onPermissionResult(qp2 task);

    default tx d() {
        return ((zf1) this).getCurrentTrack();
    }
}
