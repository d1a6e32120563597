/* Stand-in for a media library's timeline: periods by uid, each in its own window at an offset. */
package unnamed;

import java.util.Arrays;

public class MediaTimeline {
    public final Object[] uids;
    public final long[] offsetsUs;

    public MediaTimeline(Object[] uids, long[] offsetsUs) {
        this.uids = uids;
        this.offsetsUs = offsetsUs;
    }

    public boolean isEmpty() {
        return uids.length == 0;
    }

    public PeriodInfo getPeriod(Object uid, PeriodInfo period) {
        int index = Arrays.asList(uids).indexOf(uid);
        period.windowIndex = index;
        period.offsetUs = offsetsUs[index];
        return period;
    }
}
