/*
 * Runs one of many small, unrelated actions chosen by type, so a single Runnable class can be
 * posted to handlers, executors and threads for audio routing, player events, push notifications,
 * futures and operation queues. The two untyped arguments are cast to whatever the chosen case
 * expects. Some cases post another instance of this class, for example type 6 posts type 7 onto a
 * handler. Any Throwable, including checked JSON exceptions from building the call payload, is
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.StrictMode;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.welvarex.app.CallService;

import io.flutter.plugins.localauth.AuthenticationHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.webrtc.EglRenderer;

public final class RunnableTask implements Runnable {
    /**
     * Picks the case in run() and fixes the runtime types of first and second; a mismatched pair
     * fails with ClassCastException at the cast.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public RunnableTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        try {
            // These three defaults are read only by case 25, where position and index keep their
            // initial values unless a real discontinuity is found.
            long position = -9223372036854775807L;
            boolean discontinuity = true;
            int index = -1;
            switch (this.type) {
                case 0:
                    AnyThreadResult.b((AnyThreadResult) this.first, this.second);
                    return;
                case 1:
                    AnyThreadSink.a((AnyThreadSink) this.first, this.second);
                    return;
                case 2: {
                    Context context = (Context) this.first;
                    AudioReadyCallback callback = (AudioReadyCallback) this.second;
                    // The audio manager is stored in the shared static field before the callback
                    // fires, so code in onReady can already read it.
                    CompatHelper.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    callback.onReady();
                    return;
                }
                case 3: {
                    AudioEventRelay relay = (AudioEventRelay) this.first;
                    AudioEvent event = (AudioEvent) this.second;
                    PlayerWrapper wrapper = relay.player;
                    wrapper.impl.audioListener.handleEvent(event);
                    return;
                }
                case 4: {
                    AudioEventRelay relay = (AudioEventRelay) this.first;
                    synchronized ((CounterSet) this.second) {
                    }
                    PlayerWrapper wrapper = relay.player;
                    EventCollector collector = wrapper.impl.eventCollector;
                    collector.sendEvent(collector.eventTimeFor((PeriodId) collector.tracker.readingPeriod), 1013, new EventAction(21));
                    return;
                }
                case 5:
                    AudioSwitchManager.a((AudioSwitchManager) this.first, (Class) this.second);
                    return;
                case 6: {
                    Presenter presenter = (Presenter) this.first;
                    // Reads the currently routed output; a null device means nothing is routed,
                    // and the update is dropped.
                    AudioDeviceInfo routedDevice = ((AudioRouting) this.second).getRoutedDevice();
                    if (routedDevice != null) {
                        presenter.handler.post(new RunnableTask(7, presenter, routedDevice));
                        return;
                    }
                    return;
                }
                case 7: {
                    Presenter presenter = (Presenter) this.first;
                    AudioDeviceInfo device = (AudioDeviceInfo) this.second;
                    if (presenter.listener != null) {
                        AudioRouteMonitor monitor = ((AudioOutput) ((Holder) presenter.owner).value).routeMonitor;
                        // Only a change of routed device triggers a recomputation, so repeated
                        // callbacks for the same device cost nothing.
                        if (monitor != null && !device.equals(monitor.routedDevice)) {
                            monitor.routedDevice = device;
                            Context context = monitor.context;
                            AudioAttributesInfo attributes = monitor.attributes;
                            List devices = monitor.getDevices();
                            EncodingSet defaultEncodings = AudioSupport.DEFAULT_ENCODINGS;
                            // Registering a null receiver registers nothing and returns the
                            // current sticky HDMI plug intent, or null; fromIntent combines it
                            // with the attributes, device and device list to build the new
                            // capabilities.
                            monitor.update(AudioSupport.fromIntent(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), attributes, device, devices));
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 8:
                    AuthenticationHelper.w0((AuthPromptHost) this.first, (AuthenticationHelper) this.second);
                    return;
                case 9: {
                    StateHolder holder = (StateHolder) this.first;
                    StateFunction function = (StateFunction) this.second;
                    Object oldState = holder.state;
                    // The new state is stored even when the handler thread has died; only the
                    // notification task is skipped then.
                    Object newState = function.apply(oldState);
                    holder.state = newState;
                    StateTask task = new StateTask(holder, newState, 1);
                    HandlerWrapper handlerWrapper = (HandlerWrapper) holder.handler;
                    // Posting to a handler whose looper thread is no longer alive would not run
                    // the task, so it is posted only while that thread lives.
                    if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                        handlerWrapper.post(task);
                        return;
                    }
                    return;
                }
                case 10:
                    ((CodecRunner) this.first).errorListener.onError(PlaybackErrors.wrap((Exception) this.second, -9223372036854775807L));
                    return;
                case 11:
                    ((ResultCallback) this.first).success(this.second);
                    return;
                case 12: {
                    CallService callService = (CallService) this.first;
                    HashMap data = (HashMap) this.second;
                    // Data without a type entry shows nothing at all.
                    String kind = (String) data.get("type");
                    if (kind != null) {
                        String title = (String) data.get("title");
                        if (title == null) {
                            title = "Nimbus";
                        }
                        String body = (String) data.get("body");
                        if (body == null) {
                            body = "";
                        }
                        if (kind.equals("call")) {
                            String url = (String) data.get("url");
                            StringBuilder sb = new StringBuilder();
                            // A relative url such as "/?answer_call=42&video=1" is appended to a
                            // fixed scheme and host so Uri.parse can read its query; it gives
                            // conversation 42, is_video true, is_conf false, caller "Someone" and
                            // room "Group call".
                            sb.append("https://x");
                            if (url == null) {
                                // A missing url becomes "/", which has no answer_call parameter,
                                // so no call is shown.
                                url = "/";
                            }
                            sb.append(url);
                            Uri uri = Uri.parse(sb.toString());
                            String conversationId = uri.getQueryParameter("answer_call");
                            if (conversationId != null) {
                                JSONObject call = new JSONObject().put("conversation_id", conversationId);
                                String caller = uri.getQueryParameter("caller");
                                if (caller == null) {
                                    caller = "Someone";
                                }
                                JSONObject callDetails = call.put("caller_name", caller).put("is_video", Equality.areEqual(uri.getQueryParameter("video"), "1")).put("is_conf", Equality.areEqual(uri.getQueryParameter("conf"), "1"));
                                String room = uri.getQueryParameter("room");
                                if (room == null) {
                                    room = "Group call";
                                }
                                JSONObject callInfo = callDetails.put("room_title", room);
                                callInfo.getClass();
                                callService.onIncomingCall(callInfo);
                                return;
                            }
                            return;
                        } else if (kind.equals("message")) {
                            // Message notifications are posted only while the app is not visible.
                            if (!CallService.appForeground) {
                                String tag = (String) data.get("tag");
                                if (tag == null) {
                                    tag = "";
                                }
                                // The message id is the tag with its fixed prefix removed; nothing
                                // is shown when no id is left.
                                String messageId = TextUtil.removePrefix(tag, "zaure-msg-");
                                if (messageId.length() > 0) {
                                    // A blank body is replaced with "New message", while a missing
                                    // title was already replaced earlier.
                                    callService.showMessageNotification(messageId, title, TextUtil.isBlank(body) ? "New message" : body);
                                    return;
                                }
                                return;
                            }
                            return;
                        } else if (!CallService.appForeground) {
                            String tag = (String) data.get("tag");
                            if (tag == null) {
                                tag = kind;
                            }
                            callService.showActivityNotification(title, body, tag);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                case 13: {
                    TaskScheduler scheduler = (TaskScheduler) this.first;
                    PlatformContext platformContext = (PlatformContext) this.second;
                    // The scheduler and the platform context are handed together to a
                    // ScheduledTask that runs on the scheduler's own executor.
                    scheduler.executor.execute(new ScheduledTask(platformContext, scheduler));
                    return;
                }
                case 14: {
                    DeferredProvider provider = (DeferredProvider) this.first;
                    ValueProvider value = (ValueProvider) this.second;
                    // The delegate must still be the EMPTY sentinel; a second provide reaches
                    // throwIllegalState instead.
                    if (provider.delegate == DeferredProvider.EMPTY) {
                        DeferredHandler handler;
                        // Taking the handler and installing the value under one lock means no
                        // other thread sees the new value while the old handler is still set.
                        synchronized (provider) {
                            handler = provider.handler;
                            provider.handler = null;
                            provider.delegate = value;
                        }
                        handler.handle(value);
                        return;
                    }
                    Checks.throwIllegalState("provide() can be called only once.");
                    return;
                }
                case 15: {
                    LazySet set = (LazySet) this.first;
                    ValueProvider value = (ValueProvider) this.second;
                    // Before values exists, providers are queued unresolved; afterwards each one
                    // is resolved immediately, and both paths hold the set's lock.
                    synchronized (set) {
                        if (set.values == null) {
                            set.pendingProviders.add(value);
                        } else {
                            set.values.add(value.get());
                        }
                    }
                    return;
                }
                case 16: {
                    PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                    Runnable runnable = (Runnable) this.second;
                    // Priority and strict-mode policy are applied to the thread running this task
                    // before the wrapped runnable, so the runnable runs under both.
                    android.os.Process.setThreadPriority(factory.priority);
                    StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
                case 17: {
                    Operation operation = (Operation) this.first;
                    OperationResult result = (OperationResult) this.second;
                    operation.getClass();
                    // The result's action runs before the result is stored, and onFinished runs
                    // last, so it sees the stored result.
                    result.action.run();
                    operation.result = result;
                    operation.onFinished.run();
                    return;
                }
                case 18: {
                    OperationQueue queue = (OperationQueue) this.first;
                    Operation operation = (Operation) this.second;
                    synchronized (queue) {
                        // Once the queue is cancelled, completions are ignored and no listener is
                        // notified.
                        if (!queue.cancelled) {
                            // The snapshot is copied before this operation is added, so it holds
                            // only operations that completed earlier; each is notified again after
                            // this one.
                            HashSet snapshot = new HashSet(queue.completed);
                            queue.running.remove(operation);
                            queue.completed.add(operation);
                            OperationResult result = operation.result;
                            Holder owner;
                            // The keyed entry is removed unless the result has an owner whose
                            // change tracker is still active; in that case the key stays mapped.
                            if (result == null || (owner = result.owner) == null || !((ChangeTracker) owner.value).isActive()) {
                                OperationResult current = operation.result;
                                if ((current != null ? current.getKey() : null) != null) {
                                    HashMap keyedOperations = queue.keyedOperations;
                                    OperationResult latest = operation.result;
                                    keyedOperations.remove(latest != null ? latest.getKey() : null);
                                }
                            }
                            queue.notifyComplete(operation);
                            Iterator it = snapshot.iterator();
                            while (it.hasNext()) {
                                queue.notifyComplete((Operation) it.next());
                            }
                            return;
                        }
                        return;
                    }
                }
                case 19: {
                    MediaLoader loader = (MediaLoader) this.first;
                    Uri uri = (Uri) this.second;
                    // The loading flag is cleared even when the load is skipped.
                    loader.loading = false;
                    // A load runs only if this loader still matches the controller's current id or
                    // is forced, so a late callback for an old item is dropped.
                    if (loader.id.equals(loader.controller.currentId) || loader.forceLoad) {
                        loader.load(uri);
                        return;
                    }
                    return;
                }
                case 20: {
                    FormatRelay relay = (FormatRelay) this.first;
                    FormatEvent event = (FormatEvent) this.second;
                    relay.listener.onFormatInfo(((TrackFormat) event.format).extraInfo);
                    return;
                }
                case 21: {
                    PlayerEventRelay relay = (PlayerEventRelay) this.first;
                    ((VideoPlayer) relay.owner).videoListener.onVideoSizeChanged((VideoSize) this.second);
                    return;
                }
                case 22: {
                    Callable callable = (Callable) this.first;
                    TaskCompletion completion = (TaskCompletion) this.second;
                    try {
                        Object result = callable.call();
                        PendingResult future = (PendingResult) completion.future;
                        // A null result is swapped for a sentinel, because a null value in the
                        // future means it has not completed yet.
                        if (result == null) {
                            result = FutureBase.NULL_RESULT;
                        }
                        // The compare-and-set from null fails if the future already holds a value,
                        // and then no completion is signalled.
                        if (FutureBase.UPDATER.compareAndSetValue(future, null, result)) {
                            FutureBase.complete(future);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception thrown by the callable completes the task exceptionally
                        // instead of escaping run().
                        completion.setException(e);
                        return;
                    }
                }
                case 23:
                    EglRenderer.a((EglRenderer) this.first, (Runnable) this.second);
                    return;
                case 24:
                    EglRenderer.d((EglRenderer) this.first, (CountDownLatch) this.second);
                    return;
                case 25: {
                    PlayerImpl player = (PlayerImpl) this.first;
                    StateUpdate update = (StateUpdate) this.second;
                    // Acks are counted down first; with pendingAcks 3, an update of count 2 leaves
                    // 1 and applies nothing, and a later update of count 1 reaches 0 and applies
                    // its state.
                    int pending = player.pendingAcks - update.count;
                    player.pendingAcks = pending;
                    // The discontinuity reason is remembered across updates, so an early flagged
                    // update still counts when a later one reaches zero.
                    if (update.positionDiscontinuity) {
                        player.discontinuityReason = update.reason;
                        player.hasDiscontinuity = true;
                    }
                    if (pending == 0) {
                        MediaTimeline timeline = ((PlaybackState) update.state).timeline;
                        // When the timeline turns empty, the masked index and position are reset.
                        if (!player.state.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskIndex = -1;
                            player.maskPosition = 0;
                        }
                        if (!timeline.isEmpty()) {
                            List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                            // The playlist timeline must hold one child timeline per source
                            // holder; they are assigned by position.
                            BitrateUtil.checkState(timelines.size() == player.holders.size());
                            for (int n = 0; n < timelines.size(); n++) {
                                ((SourceHolder) player.holders.get(n)).timeline = (MediaTimeline) timelines.get(n);
                            }
                        }
                        if (player.hasDiscontinuity) {
                            PlaybackState newState = (PlaybackState) update.state;
                            boolean bothEmpty = newState.timeline.isEmpty() && player.state.timeline.isEmpty();
                            boolean samePeriod = newState.periodId.matches(player.state.periodId);
                            boolean samePosition = newState.positionUs == player.state.requestedPositionUs;
                            // No discontinuity is reported when both timelines are empty, or when
                            // the period is unchanged and the new position equals the requested
                            // one.
                            if (bothEmpty || samePeriod && samePosition) {
                                discontinuity = false;
                            }
                            if (discontinuity) {
                                index = player.currentIndex();
                                if (!timeline.isEmpty() && !newState.periodId.isAd()) {
                                    PeriodId periodId = newState.periodId;
                                    long positionUs = newState.positionUs;
                                    PeriodInfo period = player.period;
                                    timeline.getPeriod(periodId.uid, period);
                                    // The period position is turned into a window position by
                                    // adding the period offset, so positionUs 2,000,000 with
                                    // offsetUs 500,000 gives 2,500,000.
                                    position = positionUs + period.offsetUs;
                                } else {
                                    // For an empty timeline or an ad period, the raw position is
                                    // used without an offset.
                                    position = newState.positionUs;
                                }
                            }
                        } else {
                            discontinuity = false;
                        }
                        // The flag is cleared before applyState, so a new discontinuity raised
                        // during that call is not lost.
                        player.hasDiscontinuity = false;
                        player.applyState((PlaybackState) update.state, 1, discontinuity, player.discontinuityReason, position, index);
                        return;
                    }
                    return;
                }
                case 26: {
                    TrackEventSource source = (TrackEventSource) this.first;
                    TrackInfo info = (TrackInfo) this.second;
                    ((EventDispatcherSet) source.listeners).sendEvent(-1, listener -> ((qj1) listener).onTracksChanged(info));
                    return;
                }
                case 27:
                    ((IntentHandler) this.first).handle((Intent) this.second);
                    return;
                case 28:
                    ((FileHandler) this.first).onPath(((Uri) this.second).getPath());
                    return;
                default:
                    ((InterruptibleTask) this.first).errorListener.onError(PlaybackErrors.wrap((InterruptedException) this.second, -9223372036854775807L));
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
