// Stands in for AndroidX NotificationManagerCompat: posts through the system NotificationManager.
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotifyHelper {
    public final NotificationManager manager;

    public NotifyHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void post(int id, Notification n) {
        manager.notify(null, id, n);
    }
}
