/* Stand-in for a media library's player facade over its core. */
package unnamed;

public final class PlayerWrapper {
    public final PlayerImpl impl;

    public PlayerWrapper(PlayerImpl impl) {
        this.impl = impl;
    }
}
