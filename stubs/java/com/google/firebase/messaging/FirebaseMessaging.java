/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one per app, it hands out this
 * device's push token (a random one it makes itself), announces a new token to the app's
 * messaging service, and deletes the token on deleteToken().
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AppContext;

public final class FirebaseMessaging {
    public final AppContext app;
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "firebase-messaging");
        thread.setDaemon(true);
        return thread;
    });
    private String token;

    private FirebaseMessaging(AppContext app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance(AppContext app) {
        if (app.messaging == null) {
            app.messaging = new FirebaseMessaging(app);
        }
        return app.messaging;
    }

    /** The current token; a new one is made, and delivered to onNewToken, when there is none. */
    public synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString();
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.context.getPackageName());
            ResolveInfo service = app.context.getPackageManager().resolveService(intent, 0);
            if (service != null) {
                app.context.startService(intent.setAction(FirebaseMessagingService.NEW_TOKEN)
                        .setClassName(app.context, service.serviceInfo.name).putExtra("token", token));
            }
        }
        return token;
    }

    /** Deletes the token, so the next request makes a new one. */
    public synchronized void deleteToken() {
        token = null;
    }
}
