/* Stand-in for a coroutine context: elements looked up by key. */
package unnamed;

public interface TaskContext {
    Object get(Object key);
}
