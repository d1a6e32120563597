/*
 * Receives memory-trim callbacks with the platform trim level.
 */
package unnamed;

public interface MemoryTrimListener {
    void onTrimMemory(int level);
}
