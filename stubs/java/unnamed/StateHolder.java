/* Stand-in for a state kept for listeners on a handler thread: state, the handler (a HandlerWrapper), and the listeners told of each new state. */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class StateHolder {
    public volatile Object state;
    public final Object handler;
    public final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public StateHolder(Object state, HandlerWrapper handler) {
        this.state = state;
        this.handler = handler;
    }
}
