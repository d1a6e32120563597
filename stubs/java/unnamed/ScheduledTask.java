/* Stand-in for a scheduler's task: runs the platform context's work for that scheduler. */
package unnamed;

public final class ScheduledTask implements Runnable {
    private final PlatformContext context;
    private final TaskScheduler scheduler;

    public ScheduledTask(PlatformContext context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        context.run(scheduler);
    }
}
