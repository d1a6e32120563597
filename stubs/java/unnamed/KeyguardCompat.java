/* Stand-in for AndroidX's KeyguardManager compat helper: asks the keyguard to go for the activity. */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;

public final class KeyguardCompat {
    public static void requestDismiss(KeyguardManager keyguardManager, Activity activity) {
        keyguardManager.requestDismissKeyguard(activity, null);
    }
}
