/*
 * Runs CallService under Robolectric against a Node chat server started once for the class and
 * shared by every test. login creates a session on that server and stores its token and url where
 * the service reads them; connect then starts the service and waits until the server's log shows
 * the socket connect. Tests push socket events through the server's emit endpoint and pump the
 * main looper until the expected notification or log entry appears, because the service handles
 * events on its main-thread handler. Each test starts with the app marked as in the background and
 * ends by destroying its service.
 */
package com.welvarex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import com.google.firebase.messaging.FirebaseMessagingService;
import io.socket.client.Socket;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import unnamed.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    static Process server;
    static String base;
    ServiceController<CallService> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the second word of its first output line is
        // read as that port, so nothing may print before it.
        server = new ProcessBuilder("node", "stubs/server/server.js", "0").redirectErrorStream(true).start();
        base = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1];
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void inBackground() {
        // The flag is static, so it is reset before every test; connects then count as background
        // ones, which the handshake and catch-up tests depend on.
        CallService.appForeground = false;
    }

    @After
    public void stopService() {
        // controller stays null when a test never started the service.
        if (controller != null) controller.destroy();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("zaure_native", 0);
    }

    static String http(String method, String path, String body) throws Exception {
        // Goes through the app's own request helper with a null token, so any non-2xx answer
        // throws and fails the test.
        return DispatchRunnable.request(method, base + path, null, body == null ? null : new JSONObject(body));
    }

    /** A new session for the user on the server, stored where CallService reads it; its token. */
    static String login(String user) throws Exception {
        String token = new JSONObject(http("POST", "/sessions", "{\"user_id\":\"" + user + "\"}")).getString("token");
        // commit writes synchronously, so the session is stored before the service is started.
        prefs().edit().putString("token", token).putString("url", base).putString("user_id", user).commit();
        return token;
    }

    /** The server's last log entry holding all the given texts, or null. */
    static JSONObject logged(String... texts) {
        try {
            JSONArray log = new JSONArray(http("GET", "/log", null));
            next:
            for (int j = log.length() - 1; j >= 0; j--) {
                // Entries are matched on their JSON text with escaped slashes undone, so a path
                // such as /calls/c7/decline matches; newest entries are checked first.
                for (String text : texts) if (!log.get(j).toString().replace("\\/", "/").contains(text)) continue next;
                return log.getJSONObject(j);
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JSONObject awaitLog(String... texts) throws Exception {
        awaitMain(() -> logged(texts) != null);
        return logged(texts);
    }

    /** Runs the main looper until the condition holds. */
    static void awaitMain(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 seconds; the looper is idled each round because
        // socket events reach the service as posts to its main-thread handler.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Notification posted(int id) {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id);
    }

    static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    static void emit(String user, String event, String body) throws Exception {
        // The server answers how many of the user's sockets got the event; exactly one is
        // expected.
        assertEquals(1, new JSONObject(http("POST", "/emit/" + user + "/" + event, body)).getInt("sockets"));
    }

    static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            // The port is freed when the socket closes, so a connect to it is refused, giving a
            // network failure rather than a refusal by the server.
            return s.getLocalPort();
        }
    }

    CallService connect(String user) throws Exception {
        login(user);
        controller = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        // Waits for the connect in the server's log, so the socket is up before events are
        // emitted.
        awaitLog("\"connect\"", user);
        return controller.get();
    }

    @Test
    public void startKeepsAliveAndConnectsWithStoredSession() throws Exception {
        CallService s = connect("session");
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        for (String id : new String[] {"zaure_background", "zaure_calls_v2", "zaure_messages_v1", "zaure_missed_v1", "zaure_activity_v1"}) {
            assertNotNull(id, nm.getNotificationChannel(id));
        }
        assertEquals("Ready for calls and messages", text(shadowOf(s).getLastForegroundNotification(), Notification.EXTRA_TEXT));
        JSONObject handshake = awaitLog("handshake", "session").getJSONObject("auth");
        assertEquals(prefs().getString("token", null), handshake.getString("token"));
        assertEquals("1", handshake.getString("bg"));
        assertEquals("websocket", awaitLog("\"connect\"", "session").getString("transport"));
        Socket first = s.socket;
        // A second start with an unchanged session keeps the socket; after a new login the next
        // start replaces it, and once the prefs are cleared a start makes the service stop itself.
        controller.startCommand(0, 2);
        assertSame(first, s.socket);
        String second = login("session");
        controller.startCommand(0, 3);
        assertNotSame(first, s.socket);
        awaitLog("handshake", second);
        prefs().edit().clear().commit();
        controller.startCommand(0, 4);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void incomingCallRingsPastFiltersThenTimesOutToMissedCall() throws Exception {
        // The default ringtone, known to the media player shadow, so that a Ringtone is made.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CallService s = connect("ringing");
        // The first two events are filtered out, one addressed to another callee and one the user
        // placed; the fourth arrives while c1 rings and does not replace it.
        emit("ringing", "incoming_call", "{\"conversation_id\":\"c0\",\"callee_id\":\"someone-else\"}");
        emit("ringing", "incoming_call", "{\"conversation_id\":\"c0\",\"caller_id\":\"ringing\"}");
        emit("ringing", "incoming_call", "{\"conversation_id\":\"c1\",\"caller_name\":\"Ann\",\"is_video\":true,\"callee_id\":\"ringing\"}");
        emit("ringing", "incoming_call", "{\"conversation_id\":\"c2\",\"caller_name\":\"Bob\"}");
        // Events on one socket arrive in order and are posted in order, so the marker's
        // notification showing up means all four calls were handled; "m" gives id 109 + 5000 =
        // 5109.
        emit("ringing", "activity_event", "{\"type\":\"like\",\"title\":\"marker\",\"tag\":\"m\"}");
        awaitMain(() -> posted(("m".hashCode() & 0xFFFF) + 5000) != null);
        assertEquals("c1", s.pendingCallId);
        // 1002 is the ringing notification and 1003 the missed-call one, as the assertions below
        // use them.
        Notification n = posted(1002);
        assertEquals("Ann", text(n, Notification.EXTRA_TITLE));
        assertEquals("🔒 Incoming video call", text(n, Notification.EXTRA_TEXT));
        assertEquals(Notification.CATEGORY_CALL, n.category);
        assertNotNull(n.fullScreenIntent);
        assertEquals("Decline", n.actions[0].title);
        assertEquals("Answer", n.actions[1].title);
        Vibrator vibrator = app().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertNotNull(s.ringtone);
        // Advancing 45 seconds of looper time runs the ring timeout, which ends ringing, vibration
        // and ringtone and posts the missed call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNull(posted(1002));
        assertEquals("Missed video call", text(posted(1003), Notification.EXTRA_TITLE));
        assertEquals("Ann", text(posted(1003), Notification.EXTRA_TEXT));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(s.ringtone);
    }

    @Test
    public void callCancelEndsRingingWithMissedCall() throws Exception {
        CallService s = connect("cancel");
        emit("cancel", "incoming_call", "{\"conversation_id\":\"c1\",\"caller_name\":\"Cy\"}");
        awaitMain(() -> posted(1002) != null);
        // A cancel for another conversation leaves c1 ringing; the marker event again shows it was
        // handled before the checks.
        emit("cancel", "call_cancel", "{\"conversation_id\":\"c2\"}");
        emit("cancel", "activity_event", "{\"type\":\"like\",\"title\":\"marker\",\"tag\":\"m\"}");
        awaitMain(() -> posted(("m".hashCode() & 0xFFFF) + 5000) != null);
        assertEquals("c1", s.pendingCallId);
        assertNotNull(posted(1002));
        assertNull(posted(1003));
        emit("cancel", "call_cancel", "{\"conversation_id\":\"c1\"}");
        awaitMain(() -> posted(1003) != null);
        assertNull(posted(1002));
        assertNull(s.pendingCall);
        assertEquals("Missed voice call", text(posted(1003), Notification.EXTRA_TITLE));
    }

    @Test
    public void declineEndsRingingAndTellsServer() throws Exception {
        CallService s = connect("decline");
        emit("decline", "incoming_call", "{\"conversation_id\":\"c7\"}");
        awaitMain(() -> posted(1002) != null);
        // actions[0] is Decline; sending its intent runs CallActionReceiver once the looper is
        // idled, and the server's log entry for the decline request carries a user field.
        posted(1002).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted(1002));
        assertNull(s.pendingCallId);
        assertTrue(awaitLog("/calls/c7/decline", "decline").has("user"));
    }

    @Test
    public void activityEventShowsActivityNotification() throws Exception {
        connect("activity");
        emit("activity", "activity_event", "{\"type\":\"comment\",\"title\":\"Dee commented\",\"body\":\"Nice!\",\"tag\":\"post-9\"}");
        awaitMain(() -> posted(("post-9".hashCode() & 0xFFFF) + 5000) != null);
        Notification n = posted(("post-9".hashCode() & 0xFFFF) + 5000);
        assertEquals("Dee commented", text(n, Notification.EXTRA_TITLE));
        assertEquals("Nice!", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void revokedOrRefusedSessionLogsOutButNetworkFailureDoesNot() throws Exception {
        CallService s = connect("revoked");
        // A revoked session stops the service, drops the socket and the stored token, and posts
        // notification 1013.
        emit("revoked", "session_revoked", "{}");
        awaitMain(() -> shadowOf(s).isStoppedBySelf());
        assertNull(s.socket);
        assertNull(prefs().getString("token", null));
        assertEquals("Logged out", text(posted(1013), Notification.EXTRA_TITLE));
        controller.destroy();

        // A token the server does not know is refused with an error object on connect, which logs
        // the user out the same way.
        prefs().edit().putString("token", "unknown").putString("url", base).commit();
        controller = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        awaitMain(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertNull(prefs().getString("token", null));
        controller.destroy();

        // A refused port only yields a network failure: after about one second of pumping the
        // service still runs and the token is kept.
        prefs().edit().putString("token", "t").putString("url", "http://127.0.0.1:" + closedPort()).commit();
        controller = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals("t", prefs().getString("token", null));
    }

    @Test
    public void pushTokenRegisteredOnConnectAndOnNewToken() throws Exception {
        connect("push-token");
        // The service is expected to start a service with the NEW_TOKEN action, whose token extra
        // must then reach the server's push-token endpoint.
        awaitMain(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent newToken = shadowOf(app()).getNextStartedService();
        assertEquals(FirebaseMessagingService.NEW_TOKEN, newToken.getAction());
        String token = newToken.getStringExtra("token");
        awaitLog("/push-token", token, "push-token");
        newToken.putExtra("token", "refreshed-" + token);
        // The same intent with a changed token, delivered to ZaureMessagingService, must register
        // the new token too.
        Robolectric.buildService(ZaureMessagingService.class, newToken).create().startCommand(0, 1);
        awaitLog("/push-token", "refreshed-" + token, "push-token");
    }

    @Test
    public void connectInBackgroundShowsQueuedNotifications() throws Exception {
        // The notification is queued on the server before the service connects, so only the
        // background catch-up on connect can show it; the stored cursor then moves past 0.
        http("POST", "/notify/catch-up", "{\"type\":\"like\",\"title\":\"Eve liked your Native\",\"tag\":\"n5\"}");
        connect("catch-up");
        awaitMain(() -> posted(("n5".hashCode() & 0xFFFF) + 5000) != null);
        assertEquals("Eve liked your Native", text(posted(("n5".hashCode() & 0xFFFF) + 5000), Notification.EXTRA_TITLE));
        assertTrue(prefs().getLong("notifications_after", 0) > 0);
    }
}
