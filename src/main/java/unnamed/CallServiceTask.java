/*
 * Runs one of several actions on a CallService, chosen by the integer code given at construction.
 * Codes 0, 1 and 3 log the service out, and code 2 performs a background job with stored
 * credentials. Every other code shows a missed call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvarex.app.CallService;

public final class CallServiceTask implements Runnable {
    public final CallService service;
    public final int action;

    public CallServiceTask(CallService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0: {
                service.logout();
                return;
            }
            case 1: {
                service.logout();
                return;
            }
            case 2: {
                // While the app is in the foreground, code 2 does nothing.
                if (CallService.appForeground) {
                    return;
                }
                // Private mode, so only this app reads the stored token and url.
                SharedPreferences preferences = service.getSharedPreferences("zaure_native", Context.MODE_PRIVATE);
                String token = preferences.getString("token", null);
                // Without a stored token, nothing is started.
                if (token != null) {
                    String url = preferences.getString("url", null);
                    if (url == null) {
                        // Used when no url was saved.
                        url = "https://messenger.example";
                    }
                    // The job runs on its own thread, so run returns at once.
                    new Thread(new ContactIdRunnable(url, token, service, preferences, 5)).start();
                    return;
                }
                return;
            }
            case 3: {
                service.logout();
                return;
            }
            // This branch takes every code other than 0 to 3, negative ones included.
            default: {
                service.showMissedCall();
                return;
            }
        }
    }
}
