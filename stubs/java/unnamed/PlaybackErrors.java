/* Stand-in for a media library's video frame processing errors: wrapping, and the listener told of them. */
package unnamed;

public final class PlaybackErrors {
    public interface Listener {
        void onError(VideoPipelineException error);
    }

    /** The exception itself when it is already a VideoPipelineException, else one wrapping it at timeUs. */
    public static VideoPipelineException wrap(Exception exception, long timeUs) {
        return exception instanceof VideoPipelineException ? (VideoPipelineException) exception : new VideoPipelineException(exception, timeUs);
    }
}
