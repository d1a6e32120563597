/* Stand-in for a media library's listener set: an event is run on each listener. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcherSet {
    public final List<Object> listeners = new ArrayList<>();

    public void sendEvent(int eventFlag, ef2 event) {
        for (Object listener : listeners) {
            event.consume(listener);
        }
    }
}
