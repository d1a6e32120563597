/* Stand-in for a media library's player listener. */
package unnamed;

public interface qj1 {
    default void onMediaMetadataChanged(y61 metadata) {
    }

    default void onAudioAttributesChanged(bb attributes) {
    }

    default void onCues(wv cues) {
    }

    default void onMetadata(y91 metadata) {
    }

    default void onTracksChanged(TrackInfo tracks) {
    }
}
