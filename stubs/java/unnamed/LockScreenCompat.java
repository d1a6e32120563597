/* Stand-in for AndroidX's per-activity lock-screen helpers (API 27+): show when locked, turn screen on, and their undoing. */
package unnamed;

import android.app.Activity;

public final class LockScreenCompat {
    public static void setShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void clearShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    public static void clearTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(false);
    }
}
