/*
 * Runs a foreground Android service that keeps a Socket.IO connection open in the background and
 * turns server events and push payloads into system notifications: a full-screen ringing call
 * alert, missed-call and activity alerts, and grouped per-conversation message notifications.
 * onCreate registers the channels and enters the foreground, and onStartCommand then reads the
 * stored session, creates or reuses the socket and wires its listeners. Ringing state
 * (pendingCall, pendingCallId, ringtone, vibrator, timeoutTask) is shared by onIncomingCall,
 * showMissedCall, dismissIncomingCall and stopRinging. Message history lives in two maps keyed by
 * conversation id, and the message, outgoing and cancel methods all derive the same notification
 * id from that id.
 */
package com.welvarex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

import unnamed.Equality;
import unnamed.CallbackDispatcher;
import unnamed.BuildHelper;
import unnamed.ForegroundHelper;
import unnamed.TextUtil;
import unnamed.NotifyHelper;
import unnamed.NotificationBuilder;
import unnamed.MessageStyle;
import unnamed.NotificationAction;
import unnamed.ReplyInput;
import unnamed.RingtoneHelper;
import unnamed.RunnableTask;
import unnamed.CallServiceTask;
import unnamed.ActionHandler;
import unnamed.SocketListener;
import unnamed.MapBuilders;
import unnamed.KeyValuePair;
import unnamed.TaskResult;
import unnamed.TaskCompleter;
import unnamed.MainThread;
import unnamed.TaskFactory;
import unnamed.AppContext;
import unnamed.TokenTask;

/**
 * The app's background service. A foreground service keeps this process alive,
 * holding a Socket.IO connection so an incoming call rings and shows a full-screen
 * alert even when the app isn't open. The ever-present "ready" notification is
 * low importance and hideable.
 */
public final class CallService extends Service {

    /** True while MainActivity is in front, so the service never double-rings. */
    public static volatile boolean appForeground = false;
    /** The conversation currently open in the foreground. */
    public static volatile String activeConversation = null;
    /** The running service, or null when it is stopped. */
    public static volatile CallService instance = null;

    /**
     * Only one socket is live at a time. authToken and socketUrl hold the token and server it was
     * opened with, so onStartCommand can tell a repeat start from a changed session. userId is
     * used to filter call events that are not for this user.
     */
    public Socket socket;
    public String userId, authToken, socketUrl;
    /**
     * Bound to the main looper, so push data, the ring timeout and other posted tasks all run on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set together while a call is ringing and cleared together by dismissIncomingCall. A non-null
     * pendingCallId blocks calls for other conversations.
     */
    public JSONObject pendingCall;
    public String pendingCallId;
    /**
     * Kept so that stopRinging can silence exactly what onIncomingCall started.
     */
    public Ringtone ringtone;
    public Vibrator vibrator;

    // Grouped per-chat messaging: keep the last few message lines per conversation
    // so consecutive messages become one notification that grows.
    public final java.util.HashMap<String, java.util.List<String>> conversationMessages =
            new java.util.HashMap<>();
    /**
     * Last title shown per conversation. showOutgoingMessage reuses it so an own-message update
     * keeps the chat's heading.
     */
    public final java.util.HashMap<String, String> conversationTitles = new java.util.HashMap<>();

    /**
     * Returning null means clients can start this service but never bind to it.
     */
    @Override public final IBinder onBind(Intent i) { return null; }

    @Override public final void onCreate() {
        super.onCreate();
        instance = this;
        // Channels must exist before any notification is posted on them, including the keep-alive
        // one below, so they are created first. Creating a channel that already exists does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            BuildHelper.prepareChannel();
            // Minimum importance keeps the persistent notification quiet and collapsed, and the
            // user may hide it.
            NotificationChannel bgChan = new NotificationChannel(
                    "zaure_background", "Background connection", NotificationManager.IMPORTANCE_MIN);
            bgChan.setDescription("Keeps Parley ready to ring for calls. You can hide this notification.");
            bgChan.setShowBadge(false);
            nm.createNotificationChannel(bgChan);
            BuildHelper.prepareChannel();
            NotificationChannel callChan = new NotificationChannel(
                    "zaure_calls_v2", "Incoming calls", NotificationManager.IMPORTANCE_HIGH);
            callChan.setDescription("Ringing for voice and video calls");
            // No channel sound or vibration: onIncomingCall plays the ringtone and drives the
            // vibrator itself, so the two never overlap.
            callChan.setSound(null, null);
            callChan.enableVibration(false);
            callChan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(callChan);
            BuildHelper.prepareChannel();
            NotificationChannel msgChan = new NotificationChannel(
                    "zaure_messages_v1", "Messages", NotificationManager.IMPORTANCE_HIGH);
            msgChan.setDescription("New chat messages");
            nm.createNotificationChannel(msgChan);
            // Missed calls.
            BuildHelper.prepareChannel();
            nm.createNotificationChannel(new NotificationChannel(
                    "zaure_missed_v1", "Missed calls", NotificationManager.IMPORTANCE_DEFAULT));
            // Activity — likes, comments and Natives.
            BuildHelper.prepareChannel();
            NotificationChannel activityChan = new NotificationChannel(
                    "zaure_activity_v1", "Likes, comments & Natives", NotificationManager.IMPORTANCE_HIGH);
            activityChan.setDescription("When people like or comment on your posts and Natives, or post a new Native");
            nm.createNotificationChannel(activityChan);
        }
        // Keep-alive notification — required for a foreground service.
        NotificationBuilder fg = new NotificationBuilder(this, "zaure_background");
        fg.notification.icon = R.drawable.ic_stat_zaure;
        fg.contentTitle = NotificationBuilder.limitLength("Parley");
        fg.contentText = NotificationBuilder.limitLength("Ready for calls and messages");
        fg.priority = Notification.PRIORITY_MIN;
        fg.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        fg.showWhen = false;
        fg.contentIntent = openAppIntent(null);
        Notification n = fg.build();
        // Android 14 and later go through ForegroundHelper; older versions post the notification
        // under id 1001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundHelper.startForeground(this, n);
        } else {
            startForeground(1001, n);
        }
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // The session is re-read on every start, because a sticky restart or a repeat start may
        // bring a changed token or server.
        SharedPreferences prefs = getSharedPreferences("zaure_native", MODE_PRIVATE);
        String token = prefs.getString("token", null);
        String serverUrl = prefs.getString("url", null);
        if (serverUrl == null) serverUrl = "https://parley.example";
        userId = prefs.getString("user_id", null);

        // A missing or empty token means nobody is signed in, which leads to the stopSelf branch
        // below.
        if (token != null && token.length() != 0) {
            // Reuse applies only when a socket exists and was opened with this exact token and
            // server. Otherwise the old socket is torn down and a new one is built.
            if (socket != null && Equality.areEqual(authToken, token) && Equality.areEqual(socketUrl, serverUrl)) {
                // Same session: only reconnect if the link dropped.
                if (!socket.connected()) socket.connect();
            } else {
                // New or changed token or server: replace the socket.
                if (socket != null) { socket.off(); socket.disconnect(); }
                authToken = token;
                socketUrl = serverUrl;
                // Auth sends the token plus a bg marker, and only the websocket transport is used.
                // Automatic reconnection waits 2000 ms at first and at most 30000 ms between
                // tries.
                IO.Options opts = IO.Options.builder()
                    .setAuth(MapBuilders.mapOf(new KeyValuePair("token", token), new KeyValuePair("bg", "1")))
                    .setTransports(new String[]{ "websocket" })
                    .setReconnection(true)
                    .setReconnectionDelay(2000)
                    .setReconnectionDelayMax(30000)
                    .build();
                Socket newSocket = IO.socket(URI.create(serverUrl), opts);

                // Each listener takes a distinct int, which tells the shared SocketListener class
                // which event it handles.
                newSocket.on("incoming_call", new SocketListener(this, 4));
                newSocket.on("call_cancel", new SocketListener(this, 5));
                newSocket.on("activity_event", new SocketListener(this, 0));
                newSocket.on(Socket.EVENT_CONNECT, new SocketListener(this, 1));
                // Request this device's messaging token; the result goes to ActionHandler.
                try {
                    FirebaseMessaging messaging;
                    synchronized (FirebaseMessaging.class) {
                        messaging = FirebaseMessaging.getInstance(AppContext.getDefault());
                    }
                    TaskResult tokenTask;
                    // In one branch a task already failed with an IllegalStateException is used;
                    // in the other a completer's task is fed by TokenTask on messaging's executor.
                    // Either way the listener attached below receives a result.
                    if (messaging.app.installationIdEnabled()) {
                        tokenTask = TaskFactory.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                    } else {
                        TaskCompleter completer = new TaskCompleter();
                        messaging.executor.execute(new TokenTask(messaging, completer, 0));
                        tokenTask = completer.task;
                    }
                    ActionHandler tokenHandler = new ActionHandler(this, 1);
                    CallbackDispatcher dispatcher = new CallbackDispatcher(tokenHandler, 1);
                    // The completion listener runs on the main thread and passes the result
                    // through CallbackDispatcher to ActionHandler.
                    tokenTask.addListener(MainThread.EXECUTOR, dispatcher);
                } catch (Exception ignored) {}
                newSocket.on("session_revoked", new SocketListener(this, 2));
                newSocket.on(Socket.EVENT_CONNECT_ERROR, new SocketListener(this, 3));
                // All listeners are registered and the field is set before connect(), so an early
                // connect event is neither missed nor handled against a stale socket.
                socket = newSocket;
                newSocket.connect();
            }
        } else {
            // Not signed in — don't hold a live service.
            stopSelf();
        }
        // Data delivered by a wake-up push.
        if ("com.welvarex.app.PUSH".equals(intent != null ? intent.getAction() : null)) {
            Serializable data = intent.getSerializableExtra("push_data");
            // Only a HashMap payload is acted on, and it is handed to the main-thread handler
            // instead of being processed here.
            if (data instanceof java.util.HashMap) {
                java.util.HashMap map = (java.util.HashMap) data;
                handler.post(new RunnableTask(12, this, map));
            }
        }
        // Sticky: if the process is killed, the system recreates the service and calls
        // onStartCommand again, which rebuilds the socket from stored preferences.
        return START_STICKY;
    }

    @Override public final void onDestroy() {
        // Cleared first, so other components stop reaching this instance while it shuts down.
        instance = null;
        stopRinging();
        if (socket != null) { socket.off(); socket.disconnect(); socket = null; }
        super.onDestroy();
    }

    // ── Logout ────────────────────────────────────────────────────────────────

    /** Drop the local session, clear notifications and stop the service. */
    public final void logout() {
        // The socket is dropped first so that no further call or message event can arrive while
        // the rest of the session is torn down.
        if (socket != null) { socket.off(); socket.disconnect(); }
        socket = null; authToken = null;
        stopRinging();
        dismissIncomingCall();
        // Must run before any map is cleared, because it finds the notification ids by iterating
        // conversationMessages.
        cancelMessageNotifications();
        try {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(AppContext.getDefault());
            }
            messaging.deleteToken();
        } catch (Exception ignored) {}
        // With the stored token gone, any later start finds no session and calls stopSelf instead
        // of reconnecting.
        getSharedPreferences("zaure_native", MODE_PRIVATE).edit().clear().apply();

        // The logged-out notice is only posted when the app is not in front; id 1013 replaces any
        // earlier notice.
        if (!appForeground) {
            NotificationBuilder b = new NotificationBuilder(this, "zaure_missed_v1");
            b.notification.icon = R.drawable.ic_stat_zaure;
            b.contentTitle = NotificationBuilder.limitLength("Logged out");
            b.contentText = NotificationBuilder.limitLength("Your account was signed in on another phone.");
            b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            b.contentIntent = openAppIntent(null);
            notifyId(1013, b.build());
        }
        // The keep-alive notification is removed along with the foreground state before the
        // service stops.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    // ── Activity events ───────────────────────────────────────────────────────

    public final void showActivityNotification(String title, String text, String key) {
        NotificationBuilder b = new NotificationBuilder(this, "zaure_activity_v1");
        b.notification.icon = R.drawable.ic_stat_zaure;
        b.contentTitle = NotificationBuilder.limitLength(title);
        // A blank text leaves the body unset, so the notification shows only its title.
        if (!TextUtil.isBlank(text)) {
            b.contentText = NotificationBuilder.limitLength(text);
        }
        b.category = "social";
        b.priority = Notification.PRIORITY_HIGH;
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.color = 0xFF4F46E5;
        b.contentIntent = openAppIntent(null);
        notifyId((key.hashCode() & 0xFFFF) + 5000, b.build());
    }

    // ── Incoming call ─────────────────────────────────────────────────────────

    /** Activity intent for the incoming-call screen, carrying the call's details. */
    public final PendingIntent callIntent(String action, JSONObject data, int requestCode) {
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing MainActivity at the top of the
        // task rather than stacking a new one. Missing fields fall back to "Someone", false and
        // "Group call".
        Intent intent = new Intent(this, MainActivity.class)
            .setAction(action)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("conversation_id", data.optString("conversation_id"))
            .putExtra("caller_name", data.optString("caller_name", "Someone"))
            .putExtra("is_video", data.optBoolean("is_video", false))
            .putExtra("is_conf", data.optBoolean("is_conf", false))
            .putExtra("room_title", data.optString("room_title", "Group call"));
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so a later call
        // never opens with a previous caller's details.
        return PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Events are filtered in a fixed order: no conversation id, addressed to another user, our own
     * outgoing call, app in front, or already ringing for a different conversation. Any match
     * returns before shared state changes. A repeat event for the conversation already ringing
     * goes through and re-rings with the new data.
     */
    public final void onIncomingCall(JSONObject data) {
        String cid = data.optString("conversation_id");
        if (cid.isEmpty()) return;
        // A call meant for another user? Ignore it.
        String calleeId = data.optString("callee_id");
        // The callee check applies only when both ids are known. With userId "u1", callee "u2" is
        // ignored, but an empty callee is accepted.
        if (userId != null && !calleeId.isEmpty() && !calleeId.equals(userId)) return;

        // Never ring for our own outgoing call.
        if (userId != null && Equality.areEqual(data.optString("caller_id"), userId)) return;

        // If the foreground app is open it rings itself; don't double up.
        if (appForeground) return;
        // Already ringing for another conversation? Ignore this one.
        if (pendingCallId != null && !pendingCallId.equals(cid)) return;
        pendingCallId = cid;
        pendingCall = data;

        String caller = data.optString("caller_name", "Someone");
        boolean isVideo = data.optBoolean("is_video", false);
        boolean isConf = data.optBoolean("is_conf", false);
        // For example, a conference voice call with room_title "Team" reads "Group voice call ·
        // Team". A one-to-one video call reads "Incoming video call".
        String body;
        if (isConf) body = "Group " + (isVideo ? "video" : "voice") + " call · "
            + data.optString("room_title", "Group");
        else body = isVideo ? "Incoming video call" : "Incoming voice call";

        Intent declineIntent = new Intent(this, CallActionReceiver.class)
            .setAction("com.welvarex.app.CALL_DECLINE")
            .putExtra("conversation_id", data.optString("conversation_id"));
        // Request codes 21, 22 and 23 keep the decline, ring and answer intents as separate
        // pending intents.
        PendingIntent decline = PendingIntent.getBroadcast(this, 21, declineIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent ringIntent = callIntent("com.welvarex.app.CALL_INCOMING", data, 22);
        PendingIntent answerIntent = callIntent("com.welvarex.app.CALL_ANSWER", data, 23);

        NotificationBuilder b = new NotificationBuilder(this, "zaure_calls_v2");
        b.notification.icon = R.drawable.ic_stat_zaure;
        b.contentTitle = NotificationBuilder.limitLength(caller);
        b.contentText = NotificationBuilder.limitLength("🔒 " + body);
        b.category = "call";
        b.priority = Notification.PRIORITY_MAX;
        b.visibility = Notification.VISIBILITY_PUBLIC;
        b.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        b.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        // The notification expires after 46000 ms, one second after the handler timeout posted
        // below. The timeout task therefore runs while the alert is still showing.
        b.timeoutAfter = 46000L;
        b.contentIntent = ringIntent;
        // The same intent serves as the tap target and the full-screen intent, so both open the
        // incoming-call screen.
        b.fullScreenIntent = ringIntent;
        b.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
        b.addAction(0, decline, "Decline");
        b.addAction(0, answerIntent, "Answer");
        b.color = 0xFF4F46E5;
        Notification notification = b.build();
        // Added to the built object rather than through the builder. FLAG_INSISTENT makes the
        // alert sound repeat until the notification is cancelled or opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        notifyId(1002, notification);

        // Ring + vibrate (vibration owned here since the channel has none).
        stopRinging();
        try {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            // Falls back to the system default ringtone URI when no actual ringtone is set. A null
            // Ringtone is still stored, which stopRinging tolerates.
            if (uri == null) uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            Ringtone tone = RingtoneManager.getRingtone(this, uri);
            if (tone != null) {
                tone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) RingtoneHelper.apply(tone);
                tone.play();
            }
            ringtone = tone;
        } catch (Exception ignored) {}
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vm = (VibratorManager) getSystemService(VIBRATOR_MANAGER_SERVICE);
                vibrator = vm.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            // The pattern is no delay, 800 ms on, 1200 ms off. On the older API, repeat index 0
            // loops it until cancel() is called.
            long[] pattern = {0, 800, 1200};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator != null)
                    vibrator.vibrate(BuildHelper.createWaveform(pattern));
            } else if (vibrator != null) vibrator.vibrate(pattern, 0);
        } catch (Exception ignored) {}

        // Any earlier timeout is removed before a new one is posted, so re-ringing restarts the
        // full 45000 ms window instead of running two timers.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 45000);
    }

    public final void showMissedCall() {
        // The call is copied before dismissIncomingCall clears pendingCall. With nothing ringing,
        // the method only dismisses and returns.
        JSONObject call = pendingCall;
        dismissIncomingCall();
        if (call == null) return;
        String caller = call.optString("caller_name", "Someone");
        boolean isVideo = call.optBoolean("is_video", false);
        NotificationBuilder b = new NotificationBuilder(this, "zaure_missed_v1");
        b.notification.icon = R.drawable.ic_stat_zaure;
        b.contentTitle = NotificationBuilder.limitLength("Missed " + (isVideo ? "video" : "voice") + " call");
        b.contentText = NotificationBuilder.limitLength(caller);
        b.category = "missed_call";
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.contentIntent = openAppIntent(null);
        // Fixed id 1003, so a newer missed call replaces the previous one instead of adding
        // another.
        notifyId(1003, b.build());
    }

    public final void stopRinging() {
        // Each stop has its own try, so a failing ringtone cannot keep the vibrator running. Both
        // references are nulled so a second call does nothing.
        try { if (ringtone != null) ringtone.stop(); } catch (Exception ignored) {}
        ringtone = null;
        try { if (vibrator != null) vibrator.cancel(); } catch (Exception ignored) {}
        vibrator = null;
    }

    public final void dismissIncomingCall() {
        // The pending timeout is removed so it cannot fire later for a call that has already been
        // dismissed.
        handler.removeCallbacks(timeoutTask);
        pendingCallId = null; pendingCall = null;
        stopRinging();
        new NotifyHelper(this).manager.cancel(null, 1002);
    }

    /** Fires when an incoming call rang for too long. */
    public final CallServiceTask timeoutTask = new CallServiceTask(this, 4);

    /** Clear all message notifications (after the user reads them). */
    public final void cancelMessageNotifications() {
        // Ids are recomputed from the stored conversation ids with the same formula used when
        // posting, so only conversations still in the map are cancelled.
        NotifyHelper nm = new NotifyHelper(this);
        for (String cid : conversationMessages.keySet()) {
            nm.manager.cancel(null, (cid.hashCode() & 0xFFFF) + 2000);
        }
        conversationMessages.clear();
        conversationTitles.clear();
    }

    /** Post a notification, ignoring a SecurityException (e.g. when notification
     *  permission was not granted). */
    public final void notifyId(int id, Notification n) {
        // Every post goes through here, so a refused notification permission only drops the
        // notification and never fails the caller.
        try { new NotifyHelper(this).post(id, n); }
        catch (SecurityException ignored) {}
    }

    /** Incoming chat message, grouped per conversation so follow-ups append to the
     *  same notification. Locked chats hide the sender and text. */
    public final void showMessageNotification(String conversationId, String title, String body) {
        SharedPreferences ap = getSharedPreferences("zaure_native", MODE_PRIVATE);
        // Hiding defaults to on, so a chat listed in locked_chats is hidden unless
        // locked_hide_previews was explicitly set to false.
        boolean lockedHidden = ap.getBoolean("locked_hide_previews", true)
            && ap.getStringSet("locked_chats", java.util.Collections.emptySet())
                .contains(conversationId);
        String shownTitle = lockedHidden ? "Parley" : title;
        String shownBody = lockedHidden ? "New message" : body;
        // Append this message line, keeping just the last few per conversation.
        java.util.List<String> lines = conversationMessages.get(conversationId);
        if (lines == null) { lines = new ArrayList<>(); conversationMessages.put(conversationId, lines); }
        // The placeholder, not the real text, is stored for hidden chats, so the kept history
        // never holds a locked chat's content.
        lines.add(shownBody);
        while (lines.size() > 6) lines.remove(0);
        conversationTitles.put(conversationId, shownTitle);

        int count = lines.size();
        MessageStyle style = new MessageStyle(1);
        style.bigContentTitle = NotificationBuilder.limitLength(shownTitle);
        for (String line : lines) {
            if (line != null) style.lines.add(NotificationBuilder.limitLength(line));
        }
        // With 3 stored lines, the summary and the collapsed text both read "3 new messages". A
        // single line shows the body itself.
        if (count > 1) {
            style.summaryText = NotificationBuilder.limitLength(count + " new messages");
            style.summaryTextSet = true;
        }

        NotificationBuilder b = new NotificationBuilder(this, "zaure_messages_v1");
        Notification base = b.notification;
        base.icon = R.drawable.ic_stat_zaure;
        b.contentTitle = NotificationBuilder.limitLength(shownTitle);
        b.contentText = NotificationBuilder.limitLength(count > 1 ? count + " new messages" : shownBody);
        b.setStyle(style);
        b.number = count;
        b.category = "msg";
        b.priority = Notification.PRIORITY_HIGH;
        // DEFAULT_ALL and the lights flag only affect older Android versions; from Android 8 on
        // the channel's settings decide the alert.
        base.defaults = Notification.DEFAULT_ALL;
        base.flags |= Notification.FLAG_SHOW_LIGHTS;
        b.visibility = Notification.VISIBILITY_PRIVATE;
        // Shown on a secure lock screen in place of the private content, so title and text never
        // appear there.
        NotificationBuilder publicVersion = new NotificationBuilder(this, "zaure_messages_v1");
        publicVersion.notification.icon = R.drawable.ic_stat_zaure;
        publicVersion.contentTitle = NotificationBuilder.limitLength("Parley");
        publicVersion.contentText = NotificationBuilder.limitLength("New message");
        b.publicVersion = publicVersion.build();
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // Each new message alerts again, unlike the silent updates from showOutgoingMessage.
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, false);
        b.color = 0xFF4F46E5;
        b.contentIntent = openAppIntent(conversationId);
        b.actions.add(replyAction(conversationId));
        // The same id as showOutgoingMessage and cancelMessageNotifications, so all three update
        // or remove one notification per conversation.
        notifyId((conversationId.hashCode() & 0xFFFF) + 2000, b.build());
    }

    /** Quick-reply action: the typed text is sent to NotificationReplyReceiver. */
    public final NotificationAction replyAction(String conversationId) {
        // An empty set of allowed data types and an empty extras bundle leave the reply input
        // text-only.
        HashSet<String> allowedTypes = new HashSet<>();
        Bundle inputExtras = new Bundle();
        ReplyInput input = new ReplyInput(inputExtras, allowedTypes);
        Intent intent = new Intent(this, NotificationReplyReceiver.class)
            .setAction("com.welvarex.app.REPLY")
            .putExtra("conversation_id", conversationId);
        // From Android 12 the pending intent has to be mutable so the system can add the typed
        // reply to it before broadcasting.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // A per-conversation request code (7000 plus the masked hash) keeps each chat's reply
        // intent separate, so a reply goes to the right conversation.
        PendingIntent pi = PendingIntent.getBroadcast(this,
            (conversationId.hashCode() & 0xFFFF) + 7000, intent, flags);
        IconCompat icon = IconCompat.createWithResource(this, R.drawable.ic_stat_zaure);
        Bundle actionExtras = new Bundle();
        CharSequence label = NotificationBuilder.limitLength("Reply");
        ArrayList<ReplyInput> textInputs = new ArrayList<>();
        textInputs.add(input);
        // The list always holds the one input here, so the array is never null.
        ReplyInput[] inputs = !textInputs.isEmpty()
            ? textInputs.toArray(new ReplyInput[textInputs.size()]) : null;
        return new NotificationAction(icon, label, pi, actionExtras, inputs, 1);
    }

    public final PendingIntent openAppIntent(String conversationId) {
        // Without a conversation id the intent carries no action and uses request code 0, so it
        // only brings the app forward.
        Intent i = new Intent(this, MainActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (conversationId != null) {
            i.setAction("com.welvarex.app.OPEN_CHAT").putExtra("conversation_id", conversationId);
        }
        // The request code depends on the conversation, so open-chat intents for different chats
        // stay separate pending intents.
        return PendingIntent.getActivity(this,
            (conversationId != null ? conversationId.hashCode() : 0) & 0xFFFF, i,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Our own outgoing message, shown silently in the chat's grouped notification.
     *  sending=true while it is being sent; failed=true shows "not sent". */
    public final void showOutgoingMessage(
            String conversationId, String body, boolean sending, boolean failed) {
        // Falls back to a generic title when no incoming message has recorded one for this
        // conversation.
        String title = conversationTitles.get(conversationId);
        if (title == null) title = "Parley";
        String shown = failed ? "Not sent — tap to open the chat"
            : sending ? "Sending…" : ("You: " + body);

        // Grow the chat's style with the full trail so far plus this line.
        java.util.List<String> pending = conversationMessages.get(conversationId);
        if (pending == null) { pending = new ArrayList<>(); conversationMessages.put(conversationId, pending); }
        MessageStyle style = new MessageStyle(1);
        style.bigContentTitle = NotificationBuilder.limitLength(title);
        for (String line : pending) {
            if (line != null) style.lines.add(NotificationBuilder.limitLength(line));
        }
        // The own line is drawn below the stored trail but never added to it, so repeated sending
        // and failed updates replace that line rather than piling up.
        String line = failed ? ("You: " + body + " (not sent)") : ("You: " + body);
        style.lines.add(NotificationBuilder.limitLength(line));

        NotificationBuilder b = new NotificationBuilder(this, "zaure_messages_v1");
        b.notification.icon = R.drawable.ic_stat_zaure;
        b.contentTitle = NotificationBuilder.limitLength(title);
        b.contentText = NotificationBuilder.limitLength(shown);
        b.setStyle(style);
        // Silent with alert-once, so updates to our own message change the shade without sound or
        // vibration.
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        b.silent = true;   // shape the shade, never buzz
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.color = 0xFF4F46E5;
        b.contentIntent = openAppIntent(conversationId);
        // No reply action while the message is still sending.
        if (!sending) {
            b.actions.add(replyAction(conversationId));
        }
        notifyId((conversationId.hashCode() & 0xFFFF) + 2000, b.build());
        // A message confirmed as sent clears the stored lines, so the next incoming message starts
        // a new group. Sending and failed states keep the trail.
        if (!sending && !failed) pending.clear();   // sent: start the trail fresh
    }
}
