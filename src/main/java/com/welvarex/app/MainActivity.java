/*
 * Hosts the Flutter UI and connects Android intents and lifecycle events to Dart over the
 * "zaure/native" channel. configureEngine creates that channel. handleIntent turns call, chat and
 * stop-share intents into "callAction" invocations, or holds them in pendingCallArgs when the
 * activity has just launched or the channel does not exist yet. onResume and onPause flip
 * CallService.appForeground. setProximityLock manages the call proximity wake lock, and onDestroy
 * releases it. replyWhenScreenShareReady polls ScreenShareService.sharing through a Handler until
 * the flag is set or the time budget runs out.
 */
package com.welvarex.app;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;

import unnamed.CallbackDispatcher;
import unnamed.EngineHandle;
import unnamed.FlutterHostActivity;
import unnamed.FlutterHostFragment;
import unnamed.IntHolder;
import unnamed.KeyValuePair;
import unnamed.KeyguardCompat;
import unnamed.LockScreenCompat;
import unnamed.MapBuilders;
import unnamed.NativeChannel;
import unnamed.PendingResult;
import unnamed.PluginRegistrant;
import unnamed.ScreenShareWaitTask;

public final class MainActivity extends FlutterHostActivity {
    public static final int RESERVED;
    public NativeChannel channel;
    /**
     * Written only by handleIntent. Each deferred intent overwrites the previous one, so only the
     * most recent set of call arguments is kept.
     */
    public Map pendingCallArgs;
    /**
     * Non-null only after setProximityLock(true) has acquired a lock. It is reset to null on
     * release.
     */
    public PowerManager.WakeLock proximityWakeLock;

    static {
        RESERVED = 0;
    }

    @Override
    public final void configureEngine(EngineHandle engine) {
        // Prefers the fragment already referenced by the host. Otherwise it looks the fragment up
        // by its "flutter_fragment" tag.
        FlutterHostFragment flutterFragment = hostedFragment;
        if (flutterFragment == null) {
            flutterFragment = (FlutterHostFragment) fragmentManager().findByTag("flutter_fragment");
        }
        // Plugins are registered here unless the fragment's engine comes from its host
        if (flutterFragment == null || !flutterFragment.delegate.engineFromHost) {
            PluginRegistrant.registerAll(engine);
        }
        // Until this assignment the channel is null, and handleIntent defers anything that arrives
        // before it.
        this.channel = new NativeChannel(engine.executor.messenger, "zaure/native");
        // Calls from Dart on this channel are routed to a CallbackDispatcher bound to this
        // activity.
        this.channel.setCallHandler(new CallbackDispatcher(this, 26));
    }

    /**
     * Re-checks every 50 ms, for up to 3000 ms in total, whether the screen share
     * service is running, then replies with its state.
     */
    public static final void replyWhenScreenShareReady(IntHolder ticks, PendingResult reply, Handler handler) {
        // ticks is shared across reposts and grows by 50 each time. Starting from 0, sixty
        // reschedules bring it to 3000, and the next check replies with whatever the flag holds,
        // false if sharing never started.
        if (ScreenShareService.sharing || ticks.value >= 3000) {
            reply.success(Boolean.valueOf(ScreenShareService.sharing));
        } else {
            ticks.value += 50;
            handler.postDelayed(new ScreenShareWaitTask(ticks, reply, handler), 50L);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // fromLaunch is true here, so the launch intent's arguments go to pendingCallArgs even if
        // the channel already exists.
        handleIntent(getIntent(), true);
    }

    @Override
    public final void onDestroy() {
        setProximityLock(false);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent. handleIntent clears its action
        // after consuming it, so a later pass over the same intent returns early.
        setIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    public final void onPause() {
        // The foreground flag is cleared before the superclass pause runs.
        CallService.appForeground = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Back in the foreground, any message notifications still shown by CallService are
        // cancelled.
        CallService.appForeground = true;
        CallService service = CallService.instance;
        if (service != null) {
            service.cancelMessageNotifications();
        }
    }

    /**
     * Forwards call and chat actions to Dart; on a fresh launch, or before the
     * channel exists, the arguments are kept in pendingCallArgs instead.
     */
    public final void handleIntent(Intent intent, boolean fromLaunch) {
        String actionName;
        // A null intent or an intent without an action is ignored.
        if (intent == null || (actionName = intent.getAction()) == null) {
            return;
        }
        if (actionName.equals("com.welvarex.app.STOP_SCREEN_SHARE")) {
            // The action is cleared so the stop request is handled once. If the channel does not
            // exist yet, the request is dropped rather than deferred.
            intent.setAction(null);
            NativeChannel nativeChannel = this.channel;
            if (nativeChannel != null) {
                nativeChannel.invoke("callAction", Collections.singletonMap("action", "stop_screen_share"), null);
                return;
            }
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Any other action returns and is left on the intent.
        switch (action) {
            case "com.welvarex.app.CALL_ANSWER":
                actionName = "answer";
                break;
            case "com.welvarex.app.CALL_INCOMING":
                actionName = "incoming";
                break;
            case "com.welvarex.app.OPEN_CHAT":
                actionName = "open_chat";
                break;
            default:
                return;
        }
        // getStringExtra yields null for a missing extra, and the two booleans default to false.
        Map callArgs = MapBuilders.mapOf(new KeyValuePair[]{new KeyValuePair("action", actionName), new KeyValuePair("conversation_id", intent.getStringExtra("conversation_id")), new KeyValuePair("caller_name", intent.getStringExtra("caller_name")), new KeyValuePair("is_video", Boolean.valueOf(intent.getBooleanExtra("is_video", false))), new KeyValuePair("is_conf", Boolean.valueOf(intent.getBooleanExtra("is_conf", false))), new KeyValuePair("room_title", intent.getStringExtra("room_title"))});
        intent.setAction(null);
        // Only "answer" and "incoming" touch the incoming-call UI and the lock screen. "open_chat"
        // skips straight to delivery.
        if (!actionName.equals("open_chat")) {
            CallService service = CallService.instance;
            if (service != null) {
                service.dismissIncomingCall();
            }
            // Keyguard dismissal is requested only when answering. An incoming call is just shown
            // over the lock screen.
            boolean answer = actionName.equals("answer");
            // On API 27 and later, per-activity lock-screen calls replace the window flags used
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                LockScreenCompat.setShowWhenLocked(this);
                LockScreenCompat.setTurnScreenOn(this);
                if (answer) {
                    KeyguardCompat.requestDismiss((KeyguardManager) getSystemService(KEYGUARD_SERVICE), this);
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | (answer ? WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD : 0));
            }
        }
        NativeChannel currentChannel = this.channel;
        // At launch, or before configureEngine has run, the arguments are stored instead of
        // invoked.
        if (fromLaunch || currentChannel == null) {
            this.pendingCallArgs = callArgs;
        } else {
            currentChannel.invoke("callAction", callArgs, null);
        }
    }

    /**
     * Acquires (up to four hours) or releases the proximity screen-off wake lock.
     */
    public final void setProximityLock(boolean shouldHold) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = this.proximityWakeLock;
        if (shouldHold) {
            // A lock that is already held is not acquired a second time.
            if (wakeLock != null && wakeLock.isHeld()) {
                return;
            }
            // If the device does not support this wake lock level, nothing is acquired and the
            // field stays as it was.
            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zaure:call-proximity");
                // Without reference counting, a single release frees the lock however many times
                // it was acquired.
                newWakeLock.setReferenceCounted(false);
                // The timeout frees the lock even if release is never called.
                newWakeLock.acquire(14400000L);
                this.proximityWakeLock = newWakeLock;
                return;
            }
            return;
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            }
        } catch (Exception ignored) {
        }
        // The field is cleared even when release threw.
        this.proximityWakeLock = null;
    }
}
