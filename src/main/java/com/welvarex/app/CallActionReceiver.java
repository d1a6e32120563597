/*
 * Handles the Decline action of the ringing-call notification: the ringing ends and the chat
 * server is told that the call was declined.
 */
package com.welvarex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import unnamed.DispatchRunnable;

public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if (!"com.welvarex.app.CALL_DECLINE".equals(intent.getAction())) {
            return;
        }
        // The ringing is stopped through the running service; with no instance there is nothing
        // ringing locally, but the server is still told below.
        CallService service = CallService.instance;
        if (service != null) {
            service.dismissIncomingCall();
        }
        SharedPreferences prefs = context.getSharedPreferences("zaure_native", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        String url = prefs.getString("url", null);
        String conversationId = intent.getStringExtra("conversation_id");
        // Dismissal has already happened above, so only the server call is skipped when no session
        // is stored.
        if (token == null || url == null) {
            return;
        }
        // The request runs off the main thread; a failure is dropped and not retried.
        new Thread(() -> {
            try {
                DispatchRunnable.request("POST", url + "/calls/" + Uri.encode(conversationId) + "/decline", token, null);
            } catch (Exception ignored) {
            }
        }).start();
    }
}
