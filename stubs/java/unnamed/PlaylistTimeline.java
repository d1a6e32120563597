/* Stand-in for a media library's playlist timeline: the child timelines one after another. */
package unnamed;

import java.util.Arrays;
import java.util.stream.Stream;

public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline... timelines) {
        super(Stream.of(timelines).flatMap(t -> Arrays.stream(t.uids)).toArray(),
                Stream.of(timelines).flatMapToLong(t -> Arrays.stream(t.offsetsUs)).toArray());
        this.timelines = timelines;
    }
}
