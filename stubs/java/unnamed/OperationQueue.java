/*
 * Stand-in for a queue of operations: the running and completed ones, the operations by key, and
 * listeners that notifyComplete tells of a completed operation; cancelled stops all that.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class OperationQueue {
    public boolean cancelled;
    public final HashSet<Operation> running = new HashSet<>();
    public final HashSet<Operation> completed = new HashSet<>();
    public final HashMap<Object, Operation> keyedOperations = new HashMap<>();
    public final List<Consumer<Operation>> listeners = new CopyOnWriteArrayList<>();

    public void notifyComplete(Operation operation) {
        for (Consumer<Operation> listener : listeners) {
            listener.accept(operation);
        }
    }
}
