/*
 * Declares the DRM hook a player uses: it binds to a looper and player, reports a crypto type per
 * format and hands out sessions, with prepare and release doing nothing by default.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManager {
    void setPlayer(Looper looper, PlayerIdentity playerIdentity);

    int getCryptoType(TrackFormat format);

    SessionReference acquireSession(DrmEventDispatcher eventDispatcher, TrackFormat format);

    default void prepare() {
    }

    default void release() {
    }

    public static final UnsupportedDrmManager DUMMY_MANAGER = new UnsupportedDrmManager();
}
