/*
 * Handles inline replies typed into a message notification. It reads the conversation id and the
 * "reply_text" remote input, and drops the broadcast if either is missing or the text is blank
 * after trimming. It then echoes the reply into the notification through CallService and posts a
 * DispatchRunnable to the main thread. goAsync keeps the broadcast open, and its PendingResult
 * travels inside a ReplyCompletion with the conversation id and text.
 */
package com.welvarex.app;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.CharSequences;
import unnamed.DispatchRunnable;
import unnamed.Equality;
import unnamed.MainThread;
import unnamed.ReplyCompletion;

public final class NotificationReplyReceiver extends BroadcastReceiver {
    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (Equality.areEqual(intent.getAction(), "com.welvarex.app.REPLY")) {
            String conversationId = intent.getStringExtra("conversation_id");
            if (conversationId == null) {
                return;
            }
            Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
            // resultsFromIntent is null when the intent carries no remote-input results.
            CharSequence typed = resultsFromIntent == null ? null : resultsFromIntent.getCharSequence("reply_text");
            String text = null;
            if (typed != null) {
                text = CharSequences.trim(typed.toString()).toString();
            }
            // Empty or whitespace-only replies return before goAsync, so no pending result is left
            // open.
            if (text == null || text.length() == 0) {
                return;
            }
            // goAsync must be called inside onReceive. The returned result is handed on to
            // ReplyCompletion rather than finished here.
            BroadcastReceiver.PendingResult pendingResult = goAsync();
            CallService service = CallService.instance;
            if (service != null) {
                service.showOutgoingMessage(conversationId, text, true, false);
            }
            ReplyCompletion replyCompletion = new ReplyCompletion(conversationId, text, pendingResult, 2);
            MainThread.handler.post(new DispatchRunnable(conversationId, text, replyCompletion, context, 9));
        }
    }
}
