/*
 * Checks MainActivity's side of the zaure/native channel under Robolectric. Each test builds the
 * activity, plays Dart's calls through the messenger's callFromDart and reads the answers. Calls
 * the activity makes to Dart are read from the messenger's invoked list as channel, method and
 * argument map. Notifications are found by the ids CallService derives from a key, and started or
 * stopped services are read from the application's shadow queues. CallService and
 * ScreenShareService keep state in static fields that both the activity and a service built in a
 * test touch.
 */
package com.welvarex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import com.google.firebase.messaging.FirebaseMessaging;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import unnamed.AppContext;
import unnamed.EngineHandle;
import unnamed.PendingResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package prefix of the intent actions the activity handles, such as CALL_INCOMING and
     * OPEN_CHAT.
     */
    private static final String P = "com.welvarex.app.";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs both before and after every test because static fields keep their values from one test
     * to the next.
     */
    @Before
    @After
    public void resetStatics() {
        CallService.instance = null;
        CallService.appForeground = false;
        CallService.activeConversation = null;
        ScreenShareService.sharing = false;
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * kv alternates keys and values, so call("setInCall", "active", true) sends {active=true}. One
     * idle of the main looper runs the work the call posts, but a reply that waits on a timer or a
     * service can still be pending.
     */
    private PendingResult call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        PendingResult reply = activity.channel.messenger.callFromDart("zaure/native", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * For methods that must answer within that single idle; a pending reply fails the assertion
     * instead of blocking.
     */
    private Object answer(String method, Object... kv) throws Exception {
        PendingResult reply = call(method, kv);
        assertTrue(reply.isDone());
        return reply.get();
    }

    /**
     * callIntent and callArgs describe the same call, as launch-intent extras and as the argument
     * map Dart should receive; is_conf is not an extra and is expected as false.
     */
    private static Intent callIntent(String action) {
        return new Intent(P + action).putExtra("conversation_id", "c7").putExtra("caller_name", "Ann")
                .putExtra("is_video", true).putExtra("room_title", "Team");
    }

    private static Map<String, Object> callArgs(String action) {
        return Map.of("action", action, "conversation_id", "c7", "caller_name", "Ann", "is_video", true,
                "is_conf", false, "room_title", "Team");
    }

    /**
     * Notification ids are the low 16 bits of the key's hash plus a base per kind, such as 2000
     * for chat messages and 5000 for activity items; an empty key hashes to 0 and maps to the base
     * itself.
     */
    private Notification posted(String key, int base) {
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        return shadowOf(nm).getNotification((key.hashCode() & 0xFFFF) + base);
    }

    /**
     * String.valueOf turns a missing extra into the text "null" instead of throwing.
     */
    private static String text(Notification n, String extra) {
        return String.valueOf(n.extras.getCharSequence(extra));
    }

    /**
     * A created CallService that has not been given a start command.
     */
    private CallService service() {
        return Robolectric.buildService(CallService.class).create().get();
    }

    /**
     * Takes the next queued start or stop request and returns its class name; an empty queue makes
     * it throw, which fails the test.
     */
    private String nextService(boolean started) {
        Intent i = started ? shadowOf(activity.getApplication()).getNextStartedService()
                : shadowOf(activity.getApplication()).getNextStoppedService();
        return i.getComponent().getClassName();
    }

    /** Shown over the keyguard and turning the screen on, by the manifest or by the activity. */
    private boolean overLockScreen() throws Exception {
        // Either flag from the manifest counts, as does either one set on the activity at run
        // time.
        int flags = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).flags;
        int both = ActivityInfo.FLAG_SHOW_WHEN_LOCKED | ActivityInfo.FLAG_TURN_SCREEN_ON;
        return (flags & both) != 0 || shadowOf(activity).getShowWhenLocked() || shadowOf(activity).getTurnScreenOn();
    }

    @Test
    public void startRegistersPluginsAndAnswersDartCall() throws Exception {
        start(null);
        EngineHandle engine = activity.hostedFragment.delegate.engine;
        // The activity's channel, the engine's executor and the first registered plugin must all
        // share one messenger.
        assertSame(engine.executor.messenger, activity.channel.messenger);
        assertSame(engine.executor.messenger, engine.plugins.get(0).messenger);
        assertEquals(true, answer("moveToBack"));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void launchIntentIsHeldForTakeLaunchCallActionOnce() throws Exception {
        start(null);
        // A plain launch and a chat launch must not show over the keyguard; only the incoming-call
        // launch does.
        assertFalse(overLockScreen());
        start(new Intent(P + "OPEN_CHAT").putExtra("conversation_id", "c9"));
        assertFalse(overLockScreen());
        start(callIntent("CALL_INCOMING"));
        // The launch call is not pushed to Dart. It is held until Dart asks for it, and handed out
        // only once: the next request answers null.
        assertTrue(activity.channel.messenger.invoked.isEmpty());
        assertTrue(shadowOf(activity).getShowWhenLocked() && shadowOf(activity).getTurnScreenOn());
        assertEquals(callArgs("incoming"), answer("takeLaunchCallAction"));
        assertNull(answer("takeLaunchCallAction"));
        // Ending the call drops the over-lock-screen flags again.
        answer("callEnded");
        assertFalse(overLockScreen());
    }

    @Test
    public void reentryInvokesCallActionAndEndsRinging() throws Exception {
        start(null);
        CallService service = service();
        // pendingCallId marks a ringing call; bringing the incoming-call intent to the running
        // activity clears it.
        service.pendingCallId = "c7";
        // Robolectric's keyguard fails a dismiss request without callback unless it is locked
        shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        controller.newIntent(callIntent("CALL_INCOMING"));
        assertNull(service.pendingCallId);
        assertTrue(shadowOf(activity).getShowWhenLocked() && shadowOf(activity).getTurnScreenOn());
        // Each intent that reaches the running activity becomes one call to Dart, so three intents
        // give three entries: the answer intent's arguments equal callArgs("answer"), and the chat
        // intent sends action open_chat with its conversation id.
        controller.newIntent(callIntent("CALL_ANSWER"));
        controller.newIntent(new Intent(P + "OPEN_CHAT").putExtra("conversation_id", "c9"));
        List<Object[]> invoked = activity.channel.messenger.invoked;
        assertEquals(3, invoked.size());
        assertArrayEquals(new Object[]{"zaure/native", "callAction", callArgs("answer")}, invoked.get(1));
        assertEquals("c9", ((Map) invoked.get(2)[2]).get("conversation_id"));
        assertEquals("open_chat", ((Map) invoked.get(2)[2]).get("action"));
    }

    @Test
    public void resumeAndPauseFlipForegroundAndResumeClearsMessages() {
        start(null);
        // Resuming sets appForeground and pausing clears it; a message notification posted while
        // paused is removed on resume.
        assertTrue(CallService.appForeground);
        controller.pause();
        assertFalse(CallService.appForeground);
        service().showMessageNotification("c1", "Ann", "hi");
        assertNotNull(posted("c1", 2000));
        controller.resume();
        assertTrue(CallService.appForeground);
        assertNull(posted("c1", 2000));
    }

    @Test
    public void setInCallHoldsProximityLockOnlyWhenActiveAndProximity() throws Exception {
        start(null);
        // Level 32 is marked as supported so the activity can create the proximity lock checked
        // below.
        shadowOf(activity.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(32, true);
        // Active with proximity sends the volume keys to the voice-call stream and holds the lock.
        // Active without proximity releases the lock and drops the field. No arguments return
        // volume control to the default stream.
        answer("setInCall", "active", true, "proximity", true);
        assertEquals(AudioManager.STREAM_VOICE_CALL, activity.getVolumeControlStream());
        PowerManager.WakeLock lock = activity.proximityWakeLock;
        assertTrue(lock.isHeld());
        answer("setInCall", "active", true);
        assertFalse(lock.isHeld());
        assertNull(activity.proximityWakeLock);
        answer("setInCall");
        assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());
    }

    @Test
    public void startAndStopCallServiceKeepSessionWhereServiceReadsIt() throws Exception {
        start(null);
        // The session is kept in the zaure_native preferences under exactly the three keys sent,
        // and a start of CallService is queued.
        answer("startCallService", "token", "t1", "url", "http://127.0.0.1:9", "user_id", "u1");
        SharedPreferences prefs = activity.getSharedPreferences("zaure_native", 0);
        assertEquals(Map.of("token", "t1", "url", "http://127.0.0.1:9", "user_id", "u1"), prefs.getAll());
        assertEquals(CallService.class.getName(), nextService(true));
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(AppContext.getDefault());
        // A different token after stopCallService shows the push token was replaced; the
        // preferences are emptied and a stop of CallService is queued.
        String token = messaging.token();
        answer("stopCallService");
        assertNotEquals(token, messaging.token());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(CallService.class.getName(), nextService(false));
    }

    @Test
    public void cancelCallNotificationEndsRinging() throws Exception {
        start(null);
        // Pausing clears appForeground, and with it cleared the incoming call gets its
        // notification under id 1002.
        controller.pause();
        CallService service = service();
        service.onIncomingCall(new JSONObject().put("conversation_id", "c7").put("caller_name", "Ann"));
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(1002));
        // Cancelling removes notification 1002 and clears both the pending call id and the
        // vibrator field.
        answer("cancelCallNotification");
        assertNull(shadowOf(nm).getNotification(1002));
        assertNull(service.pendingCallId);
        assertNull(service.vibrator);
    }

    @Test
    public void showActivityNotificationUsesGivenValuesOrDefaults() throws Exception {
        start(null);
        service();
        // With title, body and tag the item is posted under the tag's id; with no arguments it is
        // still posted, under the default tag "activity".
        answer("showActivityNotification", "title", "Liked", "body", "Bo liked it", "tag", "t1");
        assertEquals("Bo liked it", text(posted("t1", 5000), Notification.EXTRA_TEXT));
        answer("showActivityNotification");
        assertNotNull(posted("activity", 5000));
    }

    @Test
    public void messageNotificationsSkipEmptyAndOpenConversations() throws Exception {
        start(null);
        CallService service = service();
        // Posted although the activity is resumed; an empty conversation id posts nothing.
        answer("showMessageNotification", "conversation_id", "c1", "sender", "Ann", "text", "hi");
        assertEquals("Ann", text(posted("c1", 2000), Notification.EXTRA_TITLE));
        answer("showMessageNotification", "conversation_id", "", "text", "hi");
        assertNull(posted("", 2000));
        // Opening a conversation stores it in the static activeConversation, cancels its
        // notification, drops its stored messages and suppresses later ones for it.
        answer("setOpenConversation", "conversation_id", "c1");
        assertEquals("c1", CallService.activeConversation);
        assertNull(posted("c1", 2000));
        assertFalse(service.conversationMessages.containsKey("c1"));
        answer("showMessageNotification", "conversation_id", "c1", "sender", "Ann", "text", "again");
        assertNull(posted("c1", 2000));
    }

    @Test
    public void lockedChatsHideSenderAndText() throws Exception {
        start(null);
        service();
        // A locked chat's notification shows neither the sender as its title nor the message text.
        answer("setLockedChats", "ids", List.of("c1"));
        answer("showMessageNotification", "conversation_id", "c1", "sender", "Ann", "text", "secret");
        Notification n = posted("c1", 2000);
        assertNotEquals("Ann", text(n, Notification.EXTRA_TITLE));
        assertFalse(text(n, Notification.EXTRA_TEXT).contains("secret"));
    }

    @Test
    public void screenShareAnswersTrueOnceSharingAndStopSharingReachesDart() throws Exception {
        start(null);
        // The start request is queued, but the reply stays pending until a ScreenShareService
        // exists; once one is created, 50 ms of looper time are enough for the answer true.
        PendingResult reply = call("startScreenShareService");
        assertFalse(reply.isDone());
        assertEquals(ScreenShareService.class.getName(), nextService(true));
        ServiceController<ScreenShareService> share = Robolectric.buildService(ScreenShareService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(true, reply.get());
        // The first action of the foreground notification carries an intent that, delivered to the
        // activity, becomes the first call to Dart, with action stop_screen_share.
        Notification n = shadowOf(share.get()).getLastForegroundNotification();
        controller.newIntent(shadowOf(n.actions[0].actionIntent).getSavedIntent());
        assertEquals(Map.of("action", "stop_screen_share"), activity.channel.messenger.invoked.get(0)[2]);
        answer("stopScreenShareService");
        assertEquals(ScreenShareService.class.getName(), nextService(false));
    }

    @Test
    public void screenShareAnswersFalseAfterThreeSeconds() throws Exception {
        start(null);
        PendingResult reply = call("startScreenShareService");
        // With no service the reply is answered false at exactly 3000 ms: still pending at 2990
        // and done 10 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2990));
        assertFalse(reply.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(false, reply.get());
    }

    @Test
    public void audioStateReportsAudioManager() throws Exception {
        start(null);
        AudioManager am = activity.getSystemService(AudioManager.class);
        // Each AudioManager setting shows up under its own key, and the single active recording
        // config gives other_capture 1.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setMicrophoneMute(true);
        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 4, 0);
        shadowOf(am).setActiveRecordingConfigurations(List.of(shadowOf(am).createActiveRecordingConfiguration(1, 1, "x")), false);
        Map<String, Object> expected = new HashMap<>(Map.of("mode", AudioManager.MODE_IN_COMMUNICATION, "mic_mute", true,
                "speaker", false, "music_active", false, "call_volume", 4, "other_capture", 1, "silenced", false));
        // Added separately because Map.of rejects null values.
        expected.put("comm_device", null);
        assertEquals(expected, answer("audioState"));
    }

    @Test
    public void batteryOptimisationRequestFallsBackAndStateIsAnswered() throws Exception {
        start(null);
        // The first request opens a page for the app's own package, as the package: URI shows.
        answer("requestIgnoreBatteryOptimizations");
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:com.welvarex.app", first.getDataString());
        // With activity checking on, starting an intent that nothing resolves fails. The next
        // request therefore falls back to the battery-optimisation settings list, which is
        // registered here so it resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        String fallback = "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(fallback), settings);
        answer("requestIgnoreBatteryOptimizations");
        assertEquals(fallback, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(false, answer("isIgnoringBatteryOptimizations"));
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("com.welvarex.app", true);
        assertEquals(true, answer("isIgnoringBatteryOptimizations"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        start(null);
        // An unknown method fails the reply, and get wraps the UnsupportedOperationException in an
        // ExecutionException.
        ExecutionException e = assertThrows(ExecutionException.class, () -> call("noSuchMethod").get());
        assertTrue(e.getCause() instanceof UnsupportedOperationException);
    }
}
