/* Stand-in for the platform context scheduled work runs in: run does that work for the scheduler. */
package unnamed;

public interface PlatformContext {
    void run(TaskScheduler scheduler);
}
