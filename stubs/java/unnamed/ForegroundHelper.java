// Stands in for the API 34 helper that starts the call service in the foreground with its declared type.
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundHelper {
    public static void startForeground(Service service, Notification n) {
        service.startForeground(1001, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
    }
}
