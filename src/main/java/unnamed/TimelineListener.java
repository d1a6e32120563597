/*
 * Receives a source's new media timeline whenever it changes.
 */
package unnamed;

public interface TimelineListener {
    void onTimelineChanged(SourceBase source, MediaTimeline timeline);
}
