/* Stand-in for the task a StateHolder posts; kind 1 (the one used) tells its listeners the new state. */
package unnamed;

import java.util.function.Consumer;

public final class StateTask implements Runnable {
    private final StateHolder holder;
    private final Object state;

    public StateTask(StateHolder holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public void run() {
        for (Consumer<Object> listener : holder.listeners) {
            listener.accept(state);
        }
    }
}
