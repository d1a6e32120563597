/*
 * Turns each incoming push into its string data payload and hands it to CallService as a PUSH
 * intent, but only while a non-empty session token is stored in the "zaure_native" preferences. On
 * a push-token refresh, it starts a plain thread that runs a DispatchRunnable with the stored base
 * URL, the session token and the new token.
 */
package com.welvarex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.CompactMap;
import unnamed.DispatchRunnable;
import unnamed.PushMessage;
import unnamed.ServiceStarter;

/**
 * Forwards the data payload of incoming pushes to CallService while a session
 * token is stored.
 */
public final class ZaureMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(PushMessage message) {
        // Collects the string extras, without the transport's own keys, once per message
        if (message.data == null) {
            // Extras whose keys start with "google." or "gcm.", or equal "from", "message_type" or
            // "collapse_key", are skipped. Non-string values are dropped as well.
            BaseBundle extras = message.bundle;
            CompactMap collected = new CompactMap(0);
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            // The map is cached on the message, so later reads reuse it instead of rescanning the
            // bundle.
            message.data = collected;
        }
        // The payload is copied into a HashMap, which is Serializable and so can travel as an
        // intent extra. An empty payload forwards nothing.
        HashMap<String, String> data = new HashMap<>(message.data);
        if (data.isEmpty()) return;
        String token = getSharedPreferences("zaure_native", MODE_PRIVATE).getString("token", null);
        // A missing token and an empty token both stop forwarding.
        if (token == null || token.isEmpty()) return;

        Intent intent = new Intent(this, CallService.class);
        intent.setAction("com.welvarex.app.PUSH");
        intent.putExtra("push_data", data);
        try {
            // On API 26 and later the service is started as a foreground service. Any exception
            // from starting it is swallowed, so that push is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ServiceStarter.startForegroundService(this, intent);
            else startService(intent);
        } catch (Exception ignored) {}
    }

    @Override
    public final void onNewToken(String newToken) {
        SharedPreferences prefs = getSharedPreferences("zaure_native", MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) return; // no stored session token
        // A built-in default base URL is used when none has been stored.
        String base = prefs.getString("url", "https://chat.example");
        // Unlike onMessageReceived, this path continues when the stored token is empty, because it
        // checks only for null.
        new Thread(new DispatchRunnable(base, token, newToken, this, 6)).start();
    }
}
