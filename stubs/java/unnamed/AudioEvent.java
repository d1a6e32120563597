/* Stand-in for a media library's audio renderer event, and the listener it is handed to. */
package unnamed;

public final class AudioEvent {
    public interface Listener {
        void handleEvent(AudioEvent event);
    }
}
