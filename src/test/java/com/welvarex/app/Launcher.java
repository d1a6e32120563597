/*
 * Runs the app against a local stub server as a long, watchable demo: it asserts nothing and ends
 * only when the time is up. Robolectric only queues the services the app starts or stops, so the
 * loop plays the system's part, building, restarting and destroying them through the services map.
 * It then advances the main looper and prints what changed since the last round: notifications
 * that are new, changed or removed, and calls to Dart not yet shown. The node process is destroyed
 * on every exit path.
 */
package com.welvarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import unnamed.MessengerHandle;

/**
 * The README's start command, not a test (surefire runs it only when named):
 * mvn -B test -Dtest=Launcher [-Dseconds=60] [-Dport=3000]. It starts stubs/server on 127.0.0.1 with
 * the session demo-token for user u1, launches MainActivity, plays Dart's startCallService, sends the
 * app to the background, then keeps the main looper running, starts the services the app asks for and prints each notification posted
 * and each call native code makes to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * One controller per service class, so a second start of a running service reaches the same
     * instance; the entry is removed when the service is stopped.
     */
    final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        // Run length and port come from -D system properties, defaulting to 60 seconds and port
        // 3000.
        int seconds = Integer.getInteger("seconds", 60);
        String port = System.getProperty("port", "3000");
        // The server gets the port and the demo-token:u1 session as arguments; its error output is
        // merged, so the line read below may come from either stream.
        Process server = new ProcessBuilder("node", "stubs/server/server.js", port, "demo-token:u1")
                .redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line, then uses that line's second
            // space-separated word as the URL's port.
            String url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1];
            System.out.println("server: " + url + " (session demo-token, user u1)");
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = screen.get();
            MessengerHandle dart = activity.channel.messenger;
            System.out.println("channel ready: " + activity.channel.name);
            Map<String, Object> session = new HashMap<>();
            session.put("token", "demo-token");
            session.put("url", url);
            session.put("user_id", "u1");
            // The session carries the same token, url and user_id keys that the app's
            // startCallService handler receives from Dart.
            dart.callFromDart(activity.channel.name, "startCallService", session);
            // In front the app rings itself; in the background the service's notifications show.
            screen.pause().stop();
            System.out.println("app in background");
            Application app = RuntimeEnvironment.getApplication();
            ShadowApplication shadowApp = shadowOf(app);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            Map<Integer, String> shown = new HashMap<>();
            int invoked = 0;
            // Each round takes at least 100 ms of wall time, so 60 seconds gives at most about 600
            // rounds.
            for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
                // The start and stop queues are drained before the services are inspected, so a
                // service started and stopped in one round is created and then destroyed.
                for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) start(intent);
                for (Intent intent; (intent = shadowApp.getNextStoppedService()) != null; ) stop(intent.getComponent().getClassName());
                // Iterates over a copy because stop removes entries from the map; a service that
                // called stopSelf is destroyed the same way as one stopped from outside.
                for (ServiceController<? extends Service> c : services.values().toArray(new ServiceController[0])) {
                    if (shadowOf(c.get()).isStoppedBySelf()) stop(c.get().getClass().getName());
                }
                // The real sleep lets background threads make progress, and idleFor then moves the
                // looper clock on by the same 100 ms so delayed posts fall due.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Each notification is reduced to channel, title and text keyed by id; comparing
                // with the last round prints an id only when it appears or its line changes, and
                // then each id that went away.
                Map<Integer, String> now = new HashMap<>();
                for (StatusBarNotification sbn : manager.getActiveNotifications()) {
                    Notification n = sbn.getNotification();
                    now.put(sbn.getId(), n.getChannelId() + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                for (Map.Entry<Integer, String> e : now.entrySet()) {
                    if (!e.getValue().equals(shown.get(e.getKey()))) System.out.println("notification " + e.getKey() + ": " + e.getValue());
                }
                for (Integer id : shown.keySet()) if (!now.containsKey(id)) System.out.println("notification " + id + " removed");
                shown = now;
                // invoked counts the calls to Dart already printed, so each entry of the growing
                // list is printed once.
                for (; invoked < dart.invoked.size(); invoked++) System.out.println("to Dart: " + Arrays.toString(dart.invoked.get(invoked)));
            }
            // Copies the keys for the same reason as above; everything still running is destroyed
            // before the server is shut down.
            for (Object c : services.keySet().toArray()) stop(((Class<?>) c).getName());
        } finally {
            server.destroy();
        }
    }

    /**
     * Loads the class named by the intent's component. The first start creates the service with
     * that intent, and a later one swaps the intent on the existing controller; both then deliver
     * onStartCommand with flags 0 and start id 1.
     */
    void start(Intent intent) {
        Class<?> type;
        try {
            type = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ServiceController<? extends Service> c = services.get(type);
        if (c == null) {
            c = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
            services.put(type, c);
        } else {
            c.withIntent(intent);
        }
        System.out.println("service started: " + type.getSimpleName() + (intent.getAction() != null ? " " + intent.getAction() : ""));
        c.startCommand(0, 1);
    }

    /**
     * Destroys the running service whose class has this name and forgets it; returning straight
     * after the removal means the changed key set is never walked again, and an unknown name does
     * nothing.
     */
    void stop(String name) {
        for (Class<?> type : services.keySet()) {
            if (type.getName().equals(name)) {
                services.remove(type).destroy();
                System.out.println("service stopped: " + type.getSimpleName());
                return;
            }
        }
    }
}
