/* Stand-in for a media library's DRM manager for players without DRM: no protected content is supported. */
package unnamed;

import android.os.Looper;

public final class UnsupportedDrmManager implements DrmSessionManager {
    @Override
    public void setPlayer(Looper looper, PlayerIdentity playerIdentity) {
    }

    /** 0 for clear content, 1 (unsupported) for protected content. */
    @Override
    public int getCryptoType(TrackFormat format) {
        return format.drmInitData == null ? 0 : 1;
    }

    /** No session for clear content; one in its error state for protected content. */
    @Override
    public SessionReference acquireSession(DrmEventDispatcher eventDispatcher, TrackFormat format) {
        return format.drmInitData == null ? null : new SessionReference(new UnsupportedOperationException("DRM is not supported"));
    }
}
