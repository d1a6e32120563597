// Stands in for the API 29 helper that starts the screen-share service in the foreground with its declared type.
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundCompat {
    public static void startWithType(Service service, Notification n) {
        service.startForeground(1010, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}
