/* Stand-in for merged app/library helpers: L starts CallService in the foreground; P maps an empty string to null. */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvarex.app.CallService;

public final class zv0 {
    public static void L(Context context) {
        ServiceStarter.startForegroundService(context, new Intent(context, CallService.class));
    }

    public static String P(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
