/* Stand-in for a media library's relay of player events to their owner. */
package unnamed;

public final class PlayerEventRelay {
    public final Object owner;

    public PlayerEventRelay(Object owner) {
        this.owner = owner;
    }
}
