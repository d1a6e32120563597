/* Stand-in for a media library's video frame processing exception: its cause and the frame time. */
package unnamed;

public final class VideoPipelineException extends Exception {
    public final long timeUs;

    public VideoPipelineException(Throwable cause, long timeUs) {
        super(cause);
        this.timeUs = timeUs;
    }
}
