/*
 * Covers two paths into CallService. In one, a push is delivered to ZaureMessagingService and
 * forwarded as a PUSH start intent; in the other, notifications are built directly, along with
 * their inline Reply action. Helpers imported from CallServiceTest supply the stub server, login,
 * preferences, notification lookup and waits. The server runs once for the whole class, and
 * forwarded pushes share one CallService controller that is destroyed after each test.
 */
package com.welvarex.app;

import static com.welvarex.app.CallServiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushAndReplyTest {
    /**
     * Built on the first forwarded push and reused for later ones; stays null when nothing was
     * forwarded.
     */
    ServiceController<CallService> controller;

    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /**
     * Tests start in the background, where chat messages are posted; one test flips the flag to
     * check the foreground case.
     */
    @Before
    public void inBackground() {
        CallService.appForeground = false;
    }

    @After
    public void stopService() {
        if (controller != null) controller.destroy();
    }

    /**
     * The same id scheme the service uses for chat notifications: the low 16 bits of the id's hash
     * plus 2000.
     */
    static int chatId(String conversationId) {
        return (conversationId.hashCode() & 0xFFFF) + 2000;
    }

    /** Delivers a push to ZaureMessagingService; runs CallService with what it forwarded. */
    void push(String... data) {
        // A MESSAGING_EVENT intent with the data as extras, plus a from field that must be left
        // out of the forwarded push_data.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1");
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        Robolectric.buildService(ZaureMessagingService.class, intent).create().startCommand(0, 1);
        // Skips any other queued start until the PUSH intent; no PUSH means the push was not
        // forwarded, and nothing more runs.
        Intent forwarded;
        do forwarded = shadowOf(app()).getNextStartedService();
        while (forwarded != null && !"com.welvarex.app.PUSH".equals(forwarded.getAction()));
        if (forwarded == null) return;
        assertFalse(((HashMap) forwarded.getSerializableExtra("push_data")).containsKey("from"));
        // The first forwarded intent creates the service, and each push then delivers its own
        // intent as a start command.
        if (controller == null) controller = Robolectric.buildService(CallService.class, forwarded).create();
        controller.withIntent(forwarded).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushForwardedWithStoredSessionAndHandledByType() throws Exception {
        // Before login there is no stored session, so the push is not forwarded and no service is
        // built.
        push("type", "message", "tag", "zaure-msg-7", "title", "Dee", "body", "hello");
        assertNull(controller);
        login("p30");
        // The tag zaure-msg-7 is posted as the chat notification of conversation 7.
        push("type", "message", "tag", "zaure-msg-7", "title", "Dee", "body", "hello");
        Notification n = posted(chatId("7"));
        assertEquals("Dee", text(n, Notification.EXTRA_TITLE));
        assertEquals("hello", text(n, Notification.EXTRA_TEXT));
        push("type", "like", "title", "Fay liked your post", "tag", "post-3");
        // A like is posted under the activity id scheme: the tag's hash plus 5000.
        assertEquals("Fay liked your post", text(posted(("post-3".hashCode() & 0xFFFF) + 5000), Notification.EXTRA_TITLE));
        CallService.appForeground = true;
        push("type", "message", "tag", "zaure-msg-8", "title", "Gus", "body", "yo");
        assertNull(posted(chatId("8")));
        CallService.appForeground = false;
        // The call push is read from the url's query: answer_call 42 becomes the pending call id,
        // video=1 makes it a video call and caller becomes the title, all under id 1002.
        push("type", "call", "url", "/?answer_call=42&video=1&caller=Hal");
        assertEquals("Hal", text(posted(1002), Notification.EXTRA_TITLE));
        assertEquals("🔒 Incoming video call", text(posted(1002), Notification.EXTRA_TEXT));
        assertEquals("42", controller.get().pendingCallId);
    }

    @Test
    public void messagesGroupPerChatWithReplyAndLockedChatsHidden() {
        CallService s = Robolectric.buildService(CallService.class).create().get();
        // Of eight messages in one chat, only the last six stay as inbox lines, and the summary
        // counts six rather than eight.
        for (int i = 1; i <= 8; i++) s.showMessageNotification("c9", "Eve", "m" + i);
        s.showMessageNotification("c10", "Ivy", "other chat");
        Notification n = posted(chatId("c9"));
        assertEquals("6 new messages", text(n, Notification.EXTRA_TEXT));
        assertEquals(Arrays.asList("m3", "m4", "m5", "m6", "m7", "m8"),
                Arrays.asList(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).stream().map(String::valueOf).toList());
        // The public version, shown on a secure lock screen, is titled Parley instead of with the
        // sender.
        assertEquals("Parley", text(n.publicVersion, Notification.EXTRA_TITLE));
        assertEquals("Reply", n.actions[0].title);
        assertEquals("reply_text", n.actions[0].getRemoteInputs()[0].getResultKey());
        assertEquals("other chat", text(posted(chatId("c10")), Notification.EXTRA_TEXT));
        // Locking a chat through the stored locked_chats set hides sender and text, both in the
        // notification and in the messages kept for that chat.
        prefs().edit().putStringSet("locked_chats", new HashSet<>(Arrays.asList("c11"))).commit();
        s.showMessageNotification("c11", "Jo", "secret");
        n = posted(chatId("c11"));
        assertEquals("Parley", text(n, Notification.EXTRA_TITLE));
        assertEquals("New message", text(n, Notification.EXTRA_TEXT));
        assertFalse(s.conversationMessages.get("c11").contains("secret"));
    }

    /** Types the text into the chat's Reply action; the chat notification's text afterwards. */
    static String reply(String conversationId, String text) throws Exception {
        Notification.Action action = posted(chatId(conversationId)).actions[0];
        Bundle typed = new Bundle();
        typed.putCharSequence("reply_text", text);
        Intent fillIn = new Intent();
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), fillIn, typed);
        action.actionIntent.send(app(), 0, fillIn);
        // Only one task is run, so the text read back is the state right after the reply was
        // handled; later results from the server are waited for with awaitMain.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return text(posted(chatId(conversationId)), Notification.EXTRA_TEXT);
    }

    @Test
    public void inlineReplyIsSentThenShownOrMarkedNotSent() throws Exception {
        login("p32");
        CallService s = Robolectric.buildService(CallService.class).create().get();
        s.showMessageNotification("c5", "Kim", "are you coming?");
        // A blank reply is ignored and the last message stays. A real one is trimmed and first
        // shown as Sending…, then replaced once the server has logged the post for user p32.
        assertEquals("are you coming?", reply("c5", "   "));
        assertEquals("Sending…", reply("c5", "  on my way "));
        awaitLog("/conversations/c5/messages", "on my way", "p32");
        awaitMain(() -> text(posted(chatId("c5")), Notification.EXTRA_TEXT).equals("You: on my way"));
        // An unknown token and then a closed port each end as Not sent; logging in again first
        // restores a good token, so the second failure comes only from the connection.
        prefs().edit().putString("token", "unknown").commit();
        reply("c5", "again");
        awaitMain(() -> text(posted(chatId("c5")), Notification.EXTRA_TEXT).startsWith("Not sent"));
        login("p32");
        prefs().edit().putString("url", "http://127.0.0.1:" + closedPort()).commit();
        reply("c5", "third");
        awaitMain(() -> text(posted(chatId("c5")), Notification.EXTRA_TEXT).startsWith("Not sent"));
    }
}
