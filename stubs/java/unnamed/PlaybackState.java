/* Stand-in for a media library's playback info: timeline, playing period, position and requested position. */
package unnamed;

public final class PlaybackState {
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long requestedPositionUs;

    public PlaybackState(MediaTimeline timeline, PeriodId periodId, long positionUs, long requestedPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.requestedPositionUs = requestedPositionUs;
    }
}
