/* Stand-in for a media library's analytics collector: it stamps events with their period and hands them to its listeners. */
package unnamed;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public final class EventCollector {
    public final Tracker tracker = new Tracker();
    public final List<Listener> listeners = new ArrayList<>();

    /** The period queue: readingPeriod is the PeriodId renderers read from. */
    public static final class Tracker {
        public Object readingPeriod;
    }

    public interface Listener {
        void onEvent(EventTime time, int eventId, EventAction action);
    }

    public record EventTime(long realtimeMs, PeriodId periodId) {
    }

    public EventTime eventTimeFor(PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void sendEvent(EventTime time, int eventId, EventAction action) {
        for (Listener listener : listeners) {
            listener.onEvent(time, eventId, action);
        }
    }
}
