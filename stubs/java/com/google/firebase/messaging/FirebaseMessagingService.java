/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a delivered push is an intent
 * whose extras are its data, handed to onMessageReceived as a PushMessage; a NEW_TOKEN intent
 * (sent by FirebaseMessaging when it makes a token) is handed to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public abstract void onMessageReceived(PushMessage message);

    public abstract void onNewToken(String token);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(new PushMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
