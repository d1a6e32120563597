/* Stand-in for a media library's interruptible pipeline task, with the listener told of its errors. */
package unnamed;

public final class InterruptibleTask {
    public final PlaybackErrors.Listener errorListener;

    public InterruptibleTask(PlaybackErrors.Listener errorListener) {
        this.errorListener = errorListener;
    }
}
