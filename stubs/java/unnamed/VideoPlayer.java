/* Stand-in for a media library's video player, with its video listener. */
package unnamed;

public final class VideoPlayer {
    public final Listener videoListener;

    public interface Listener {
        void onVideoSizeChanged(VideoSize size);
    }

    public VideoPlayer(Listener videoListener) {
        this.videoListener = videoListener;
    }
}
