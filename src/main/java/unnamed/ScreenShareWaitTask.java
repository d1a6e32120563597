/* The next check of MainActivity.replyWhenScreenShareReady, posted 50 ms after the last. */
package unnamed;

import android.os.Handler;

import com.welvarex.app.MainActivity;

public final class ScreenShareWaitTask implements Runnable {
    private final IntHolder ticks;
    private final PendingResult reply;
    private final Handler handler;

    public ScreenShareWaitTask(IntHolder ticks, PendingResult reply, Handler handler) {
        this.ticks = ticks;
        this.reply = reply;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Each run hands the same IntHolder, result and handler back, so the time counted in ticks
        // carries over from one check to the next.
        MainActivity.replyWhenScreenShareReady(ticks, reply, handler);
    }
}
