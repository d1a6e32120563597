/* Stand-in for merged app/library helpers: startCallService starts CallService in the foreground; emptyToNull maps an empty string to null. */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvarex.app.CallService;

public final class AppHelpers {
    public static void startCallService(Context context) {
        ServiceStarter.startForegroundService(context, new Intent(context, CallService.class));
    }

    public static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
