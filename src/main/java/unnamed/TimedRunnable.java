/*
 * Holds a runnable together with its time and a flag marking whether it runs delayed.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public boolean delayed;
    public long timeUs;

    public TimedRunnable(long timeUs, boolean delayed) {
        this.timeUs = timeUs;
        this.delayed = delayed;
    }
}
