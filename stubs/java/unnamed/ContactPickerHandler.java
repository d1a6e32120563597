/* Stand-in for a picker plugin's handler: the pending call of a launched picker, answered on the main thread. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

public class ContactPickerHandler implements PickerOwner {
    public final int requestCode;
    public final Semaphore activityLock = new Semaphore(1);
    public CallResult pendingResult;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContactPickerHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void sendSuccess(CallResult result, Object value) {
        mainHandler.post(() -> result.success(value));
    }

    public void sendError(String message, String code, Object details, CallResult result) {
        mainHandler.post(() -> result.error(code, message, details));
    }
}
