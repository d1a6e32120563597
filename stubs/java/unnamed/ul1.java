/* Stand-in for AndroidX's scroll feedback provider. */
package unnamed;

public interface ul1 {
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
