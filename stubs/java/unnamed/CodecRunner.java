/* Stand-in for a media library's codec task runner, with the listener told of its errors. */
package unnamed;

public final class CodecRunner {
    public final PlaybackErrors.Listener errorListener;

    public CodecRunner(PlaybackErrors.Listener errorListener) {
        this.errorListener = errorListener;
    }
}
