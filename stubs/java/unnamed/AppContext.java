/*
 * Stand-in for the default FirebaseApp: the running application, with the app's messaging
 * component and the manifest flag that turns the token API off.
 */
package unnamed;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AppContext {
    private static AppContext defaultApp;
    public final Context context;
    public FirebaseMessaging messaging;

    private AppContext(Context context) {
        this.context = context;
    }

    /** The app of the running application (a new one when the application changed). */
    public static synchronized AppContext getDefault() {
        Context app = ActivityThread.currentApplication();
        if (defaultApp == null || defaultApp.context != app) {
            defaultApp = new AppContext(app);
        }
        return defaultApp;
    }

    /** Whether the manifest meta-data firebase_messaging_installation_id_enabled is true. */
    public boolean installationIdEnabled() {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.getBoolean("firebase_messaging_installation_id_enabled");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
