/*
 * Robolectric JUnit tests that build media playback objects directly, drive them with fixed inputs
 * and check the results. The areas covered are frame rate reporting, adaptive track selection,
 * track sample rates, the video codec renderer, dispatch by kind number in CallbackDispatcher and
 * RunnableTask, audio route capabilities, item loading and ActionHandler. Many tests record
 * callback arguments into the shared seen list and then assert their exact order. Robolectric
 * shadows supply the decoder, audio routing, sticky broadcasts and the main looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Robolectric provides working Surface, MediaCodec, AudioTrack, Looper and broadcast classes on
 * the JVM, which the tests below need.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list,
     * and the order of additions is what gets asserted.
     */
    final List<Object> seen = new ArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void frameRateTrackerReportsEachSteadyRateToTheSink() {
        // The sink's frameRate field holds the last rate reported to it.
        RateSink sink = new RateSink(new Surface(new SurfaceTexture(0)));
        FrameRateTracker tracker = new FrameRateTracker(new CallbackDispatcher(new DecoderHolder(sink), 8));
        long time = 0;
        // Twenty timestamps spaced 33,333,333 ns apart give 1e9 / 33,333,333 ≈ 30 per second, the
        // rate expected at the sink.
        for (int i = 0; i < 20; i++) tracker.addTimestamp(time += 33_333_333);
        assertEquals(30f, sink.frameRate, 0.01f);
        // Halving the spacing to 16,666,667 ns must produce a second report of about 60, so the
        // tracker is expected to report a change of rate and not only the first rate.
        for (int i = 0; i < 20; i++) tracker.addTimestamp(time += 16_666_667);
        assertEquals(60f, sink.frameRate, 0.01f);
    }

    @Test
    public void adaptiveFactoryMakesOneSelectionPerTrackSharingOneMeter() {
        // One support value for each of the three tracks, including a track with support 0.
        int[] supports = {4, 3, 0};
        List<?> selections = new AdaptiveTrackSelectionFactory(new u30() {}, new p30() {}, true, new int[] {100, 200})
                .a(1, new t92(3), supports);
        assertEquals(3, selections.size());
        for (int i = 0; i < 3; i++) {
            l30 selection = (l30) selections.get(i);
            assertEquals(i, selection.trackIndex);
            assertEquals(supports[i], selection.support);
            // Every selection is expected to carry 200, the second of the two values passed to the
            // factory.
            assertEquals(200, selection.bitrate);
            // All selections must share the very same meter object as selection 0.
            assertSame(((l30) selections.get(0)).meter, selection.meter);
        }
    }

    @Test
    public void trackSampleRateIsTheAudioRateOr48000OrVideos90000() {
        assertEquals(44100, new TrackState(1, new TrackFormat("audio/mp4a-latm", 44100)).getSampleRate());
        // An audio format with rate -1 falls back to 48000.
        assertEquals(48000, new TrackState(1, new TrackFormat("audio/opus", -1)).getSampleRate());
        // A video format reports 90000 even though a rate of 44100 is given.
        assertEquals(90000, new TrackState(1, new TrackFormat("video/avc", 44100)).getSampleRate());
    }

    @Test
    public void videoCodecRendererStartsCodecMapsViewsRefusesSubtitlesAndUnwrapsTasks() throws Exception {
        // Registering a shadow decoder lets MediaCodec create a video/avc codec; the callback
        // processes no buffers.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {}));
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        wi1 adapter = (wi1) VideoCodecRenderer.DEFAULT.a(new t7(new t51("video/avc", false), format, null, null, null));
        assertEquals(320, adapter.codec.getInputFormat().getInteger(MediaFormat.KEY_WIDTH));
        // MediaCodec only hands out input buffers once it is configured and started, so a
        // non-negative index shows that both happened.
        assertTrue(adapter.codec.dequeueInputBuffer(0) >= 0);

        View view = new View(context);
        view.setAlpha(0f);
        // Alpha 0 counts as INVISIBLE even while the view's visibility is still VISIBLE.
        assertEquals(v12.INVISIBLE, VideoCodecRenderer.getViewVisibility(view));
        view.setVisibility(View.GONE);
        // GONE is reported as GONE even though alpha is also 0.
        assertEquals(v12.GONE, VideoCodecRenderer.getViewVisibility(view));
        // Code 3 has no mapping, so the result is null.
        assertNull(VideoCodecRenderer.convertVisibility(3));

        assertFalse(VideoCodecRenderer.DEFAULT.c(new rj0()));
        assertThrows(IllegalStateException.class, () -> VideoCodecRenderer.DEFAULT.f(new rj0()));

        Bundle reply = new Bundle();
        // A task that carries a result has that result returned unchanged.
        assertSame(reply, VideoCodecRenderer.DEFAULT.e(new qp2(reply, null)));
        Exception cause = new Exception("down");
        // A task that carries only a failure is expected to become an IOException whose message is
        // SERVICE_NOT_AVAILABLE and whose cause is the original exception.
        IOException error = assertThrows(IOException.class, () -> VideoCodecRenderer.DEFAULT.e(new qp2(null, cause)));
        assertEquals("SERVICE_NOT_AVAILABLE", error.getMessage());
        assertSame(cause, error.getCause());
    }

    @Test
    public void callbackDispatcherMediaCallbacks() {
        b71 metrics = new b71();
        dj1 value = new dj1();
        new CallbackDispatcher(value, 4).consume(metrics);
        new CallbackDispatcher(new oz(2, 3), 5).consume(metrics);
        new CallbackDispatcher(new oz(2, 3), 5).consume(metrics);
        Object loadData = new Object();
        new CallbackDispatcher(null, null, new w61(loadData), new IOException(), true).consume(metrics);
        assertSame(value, metrics.o);
        assertEquals(4, metrics.y);
        // After two identical kind-5 dispatches of oz(2, 3), z is expected to be 6.
        assertEquals(6, metrics.z);
        assertSame(loadData, metrics.w);

        qj1 listener = new qj1() {
            public void onMediaMetadataChanged(y61 metadata) { seen.add(metadata); }
            public void onAudioAttributesChanged(bb attributes) { seen.add(attributes); }
            public void onCues(wv cues) { seen.add(cues); }
            public void onMetadata(y91 metadata) { seen.add(metadata); }
        };
        qb0 player = new qb0();
        // The kind-12 dispatch of the player is expected to deliver this preset metadata rather
        // than the player object itself.
        player.j.O = new y61();
        Object[] events = {new y61(), new bb(), new wv(), player, new y91()};
        // Kinds 9 to 13 route each event to a different listener callback, in array order.
        for (int i = 0; i < 5; i++) new CallbackDispatcher(events[i], 9 + i).consume(listener);
        assertEquals(List.of(events[0], events[1], events[2], player.j.O, events[4]), seen);

        CallbackDispatcher samples = new CallbackDispatcher(new dg0(44100, 88200), 0);
        assertEquals(44100, samples.scaleTimestamp(1_000_000));
        // 1,000,000 µs at 44100 Hz gives 44100 samples. 5,000,000 µs would give 220500, but the
        // result is capped at 88199, which is 88200 − 1.
        assertEquals(88199, samples.scaleTimestamp(5_000_000));
        // Negative input is clamped to 0.
        assertEquals(0, samples.scaleTimestamp(-1));

        q92 image = new q92("image/jpeg");
        q92 audio = new q92("audio/opus");
        CallbackDispatcher noImages = new CallbackDispatcher(new pb1(1024), 0);
        // With pb1(1024), an image/jpeg format is dropped as null while audio/opus passes through
        // unchanged. With pb1(0), the image passes as well.
        assertNull(noImages.apply(image));
        assertSame(audio, noImages.apply(audio));
        assertSame(image, new CallbackDispatcher(new pb1(0), 0).apply(image));

        tx track = new tx();
        class Source implements sx, zf1 {
            public void onPermissionResult(qp2 task) {}
            public tx getCurrentTrack() { return track; }
        }
        // The track is reached through go0 and the Source, which implements both interfaces.
        assertSame(track, new CallbackDispatcher(new go0(new Source()), 0).getCurrentTrack());
    }

    @Test
    public void runnableTaskPlayerEventKinds() {
        PlayerImpl core = new PlayerImpl(null);
        core.audioListener = seen::add;
        // Records the period id, event id and action kind of each collected event.
        core.eventCollector.listeners.add((time, id, action) -> seen.add(List.of(time.periodId(), id, action.kind())));
        PeriodId reading = new PeriodId("p", -1);
        // Setting the reading period lets the kind-4 event be attributed to it, which shows up as
        // the first element of the recorded list.
        core.eventCollector.tracker.readingPeriod = reading;
        AudioEventRelay relay = new AudioEventRelay(new PlayerWrapper(core));
        AudioEvent event = new AudioEvent();
        new RunnableTask(3, relay, event).run();
        // Kind 4 with a CounterSet is expected to yield event 1013 with action kind 21 for the
        // reading period.
        new RunnableTask(4, relay, new CounterSet()).run();
        TrackFormat format = new TrackFormat("video/avc", -1);
        format.extraInfo = "hdr";
        // Kind 20 forwards only the format's extraInfo, "hdr".
        new RunnableTask(20, new FormatRelay(seen::add), new FormatEvent(format)).run();
        VideoSize size = new VideoSize(640, 360);
        new RunnableTask(21, new PlayerEventRelay(new VideoPlayer(seen::add)), size).run();
        TrackInfo tracks = new TrackInfo();
        TrackEventSource source = new TrackEventSource();
        source.listeners.listeners.add(new qj1() {
            public void onTracksChanged(TrackInfo info) { seen.add(info); }
        });
        new RunnableTask(26, source, tracks).run();
        assertEquals(List.of(event, List.of(reading, 1013, 21), "hdr", size, tracks), seen);

        seen.clear();
        Exception failure = new IllegalStateException();
        // Kind 10 wraps the failure in a VideoPipelineException whose timeUs is Long.MIN_VALUE +
        // 1.
        new RunnableTask(10, new CodecRunner(seen::add), failure).run();
        // Kind 29 wraps the InterruptedException in the same way.
        new RunnableTask(29, new InterruptibleTask(seen::add), new InterruptedException()).run();
        VideoPipelineException first = (VideoPipelineException) seen.get(0);
        assertSame(failure, first.getCause());
        assertEquals(-9223372036854775807L, first.timeUs);
        assertTrue(((VideoPipelineException) seen.get(1)).getCause() instanceof InterruptedException);
    }

    @Test
    public void runnableTaskAppliesStateOnceAllAcksArrive() {
        MediaTimeline first = new MediaTimeline(new Object[] {"a"}, new long[] {0});
        // The second period starts 500,000 µs into its window.
        MediaTimeline second = new MediaTimeline(new Object[] {"b"}, new long[] {500_000});
        PlaybackState old = new PlaybackState(new PlaylistTimeline(first), new PeriodId("a", -1), 0, 0);
        PlayerImpl player = new PlayerImpl(old);
        player.holders.add(new SourceHolder());
        player.holders.add(new SourceHolder());
        // Three acknowledgements are pending. The first update below acknowledges 2, which leaves
        // 1, so the state stays old. The second acknowledges 1, which reaches 0, so the new state
        // is applied.
        player.pendingAcks = 3;
        player.listeners.add((reason, positionUs, index) -> seen.add(List.of(reason, positionUs, index)));
        PlaybackState next = new PlaybackState(new PlaylistTimeline(first, second), new PeriodId("b", -1), 2_000_000, 0);
        new RunnableTask(25, player, new StateUpdate(2, true, 1, next)).run();
        assertSame(old, player.state);
        new RunnableTask(25, player, new StateUpdate(1, false, 0, next)).run();
        assertSame(next, player.state);
        // Applying the new state gives holder 1 the second timeline.
        assertSame(second, ((SourceHolder) player.holders.get(1)).timeline);
        // The new period's position plus its offset in the window, reported with the index before the change.
        assertEquals(List.of(List.of(1, 2_500_000L, 0)), seen);
    }

    @Test
    public void runnableTaskRecomputesAudioCapabilitiesOnRouteChange() {
        // A sticky HDMI plug broadcast: plugged in, encodings 2 and 5, and at most 8 channels. The
        // monitor reads these values when capabilities are recomputed.
        context.sendStickyBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(AudioManager.EXTRA_ENCODINGS, new int[] {2, 5})
                .putExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
        AudioRouteMonitor monitor = new AudioRouteMonitor(context, new AudioAttributesInfo(), seen::add);
        Presenter presenter = new Presenter();
        // Work posted to this main-looper handler runs only when the looper is idled.
        presenter.handler = new Handler(Looper.getMainLooper());
        presenter.listener = capabilities -> {};
        presenter.owner = new Holder(new AudioOutput(monitor));
        AudioDeviceInfo hdmi = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build();
        // Every AudioTrack built afterwards reports HDMI as its routed device.
        ShadowAudioTrack.setRoutedDevice(hdmi);
        AudioTrack track = new AudioTrack.Builder().build();
        new RunnableTask(6, presenter, track).run();
        // Runs the posted recomputation before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(hdmi, monitor.routedDevice);
        // Exactly one capability report is expected, built from the broadcast's encodings and
        // channel count.
        assertEquals(List.of(new EncodingSet(List.of(2, 5), 8)), seen);
    }

    @Test
    public void runnableTaskLoadsOnlyTheCurrentItem() throws Exception {
        File file = File.createTempFile("clip", ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        MediaLoader.Controller controller = new MediaLoader.Controller(context.getContentResolver());
        // Only the item with id "b" is current, so the loader for "a" is stale.
        controller.currentId = "b";
        MediaLoader stale = new MediaLoader(controller, "a", false);
        new RunnableTask(19, stale, Uri.fromFile(file)).run();
        // The stale loader is expected to leave loading false and store no data.
        assertFalse(stale.loading);
        assertNull(controller.data);
        new RunnableTask(19, new MediaLoader(controller, "b", false), Uri.fromFile(file)).run();
        assertArrayEquals(new byte[] {1, 2, 3}, controller.data);
    }

    @Test
    public void actionHandlerAssetLookupAndPlaybackToggle() {
        // Kind 12 joins the loader's assets directory and the asset name with the file separator.
        assertEquals("flutter_assets" + File.separator + "clip.mp4", new ActionHandler(new th0("flutter_assets"), 12).invoke("clip.mp4"));
        zk2 controller = new zk2();
        controller.e = new ak1() {
            public void pause() { seen.add("pause"); }
            public void play() { seen.add("play"); }
        };
        ActionHandler toggle = new ActionHandler(controller, 13);
        // true is expected to call pause and false to call play.
        toggle.invoke(true);
        toggle.invoke(false);
        assertEquals(List.of("pause", "play"), seen);
    }
}
