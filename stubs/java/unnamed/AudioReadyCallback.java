/* Stand-in for the callback told that the audio manager is ready. */
package unnamed;

public interface AudioReadyCallback {
    void onReady();
}
