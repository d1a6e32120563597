/* Stand-in for a media library's player core: playback state, masking, playlist holders and listeners. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PlayerImpl {
    public PlaybackState state;
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasDiscontinuity;
    public int maskIndex = -1;
    public long maskPosition;
    public final List holders = new ArrayList();
    public final PeriodInfo period = new PeriodInfo();
    public AudioEvent.Listener audioListener;
    public final EventCollector eventCollector = new EventCollector();
    public final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onPositionDiscontinuity(int reason, long positionUs, int windowIndex);
    }

    public PlayerImpl(PlaybackState state) {
        this.state = state;
    }

    /** Window of the playing period, or the masked index while the timeline is empty. */
    public int currentIndex() {
        return state.timeline.isEmpty() ? maskIndex : state.timeline.getPeriod(state.periodId.uid, period).windowIndex;
    }

    public void applyState(PlaybackState newState, int changeReason, boolean discontinuity, int reason, long positionUs, int windowIndex) {
        state = newState;
        if (discontinuity) {
            for (Listener listener : listeners) {
                listener.onPositionDiscontinuity(reason, positionUs, windowIndex);
            }
        }
    }
}
