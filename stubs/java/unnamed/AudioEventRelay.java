/* Stand-in for a media library's relay of audio events to a player. */
package unnamed;

public final class AudioEventRelay {
    public final PlayerWrapper player;

    public AudioEventRelay(PlayerWrapper player) {
        this.player = player;
    }
}
