/*
 * Tests single library helpers one at a time: an emoji helper on a TextView, an executor-backed
 * dispatcher, and a stream source under a watchdog timeout. It also covers a multimap key-set
 * view, a decor frame, animator and menu listeners, a display listener feeding the engine, and two
 * small value classes. Each test builds the helper around fakes or Robolectric views and asserts
 * state after direct calls.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.text.InputFilter;
import android.text.method.*;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emojiHelperAddsAndRemovesFilterAndWrapper() {
        TextView view = new TextView(context);
        InputFilter length = new InputFilter.LengthFilter(9);
        // The view starts with its own EmojiInputFilter, which is not the helper's filter.
        view.setFilters(new InputFilter[]{length, new EmojiInputFilter(view)});
        view.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        EmojiTextViewHelper helper = new EmojiTextViewHelper(view);
        helper.updateEnabledState(true);
        // Enabling twice still adds only one filter, the helper's own, appended after the others.
        // It also wraps the current transformation.
        helper.updateEnabledState(true);
        assertEquals(3, view.getFilters().length);
        assertSame(helper.emojiFilter, view.getFilters()[2]);
        assertSame(SingleLineTransformationMethod.getInstance(), ((EmojiTransformation) view.getTransformationMethod()).original);
        helper.updateEnabledState(false);
        // Disabling removes every emoji filter, including the preexisting one, and restores the
        // wrapped transformation.
        assertArrayEquals(new InputFilter[]{length}, view.getFilters());
        assertSame(SingleLineTransformationMethod.getInstance(), view.getTransformationMethod());
        view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        helper.updateEnabledState(true);
        // Enabling leaves a password transformation unwrapped.
        assertSame(PasswordTransformationMethod.getInstance(), view.getTransformationMethod());
    }

    @Test
    public void executorDispatcherFallsBackWhenRejected() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(pool);
        // Equality follows the wrapped executor.
        assertEquals(dispatcher, new ExecutorDispatcher(pool));
        assertNotEquals(dispatcher, new ExecutorDispatcher(Executors.newSingleThreadExecutor()));
        AtomicReference<CancellationException> cancelled = new AtomicReference<>();
        CancellableJob job = cancelled::set;
        TaskContext taskContext = key -> key == ContextKeys.JOB ? job : null;
        CountDownLatch ran = new CountDownLatch(2);
        // The first task goes to the pool. After close, the pool rejects the second task, which
        // still runs, as the latch reaching zero shows, and the job is cancelled with the
        // rejection as its cause.
        dispatcher.dispatch(taskContext, ran::countDown);
        dispatcher.close();
        assertTrue(pool.isShutdown());
        // Nothing is cancelled while the pool still accepts work.
        assertNull(cancelled.get());
        dispatcher.dispatch(taskContext, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(cancelled.get().getCause() instanceof RejectedExecutionException);
    }

    @Test
    public void sourceWrapperReadsAndClosesUnderWatchdog() throws Exception {
        boolean[] closed = {false};
        InputStream bytes = new ByteArrayInputStream("hello".getBytes()) {
            public void close() { closed[0] = true; }
        };
        WatchdogTimeout watchdog = new WatchdogTimeout();
        watchdog.timeoutNanos = TimeUnit.SECONDS.toNanos(5);
        // An outer wrapper holding the watchdog sits over an inner one that reads the stream into
        // the buffer.
        SourceWrapper source = new SourceWrapper(0, watchdog, new SourceWrapper(1, bytes, new TimeoutPolicy()));
        SegmentedBuffer buffer = new SegmentedBuffer();
        // Each read is capped by the byte count asked for and by what remains: 3, then the last 2,
        // then -1 at the end.
        assertEquals(3, source.read(3, buffer));
        assertEquals(2, source.read(8192, buffer));
        assertEquals(-1, source.read(8192, buffer));
        assertEquals(5, buffer.size);
        assertEquals("hello", new String(buffer.head.data, 0, buffer.head.limit));
        // Closing the outer wrapper reaches the underlying stream.
        source.close();
        assertTrue(closed[0]);

        InputStream slow = new InputStream() {
            @Override
            public int read() throws InterruptedIOException {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                return 'x';
            }
        };
        watchdog.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(50);
        SourceWrapper slowSource = new SourceWrapper(0, watchdog, new SourceWrapper(1, slow, new TimeoutPolicy()));
        // Each byte takes 300 ms, well past the 50 ms timeout, so the watchdog interrupts the read
        // and it fails with the message timeout.
        assertEquals("timeout", assertThrows(InterruptedIOException.class, () -> slowSource.read(1, new SegmentedBuffer())).getMessage());
    }

    @Test
    public void keySetRemovalUpdatesMultimapSize() {
        f0 multimap = new f0();
        // The size counter starts at 5, the total of the three lists below.
        multimap.n = 5;
        Map<Object, Collection<Object>> map = new LinkedHashMap<>();
        List<Object> a = new ArrayList<>(Arrays.asList(1, 2, 3));
        map.put("a", a);
        map.put("b", new ArrayList<>(Arrays.asList(4, 5)));
        map.put("c", new ArrayList<>());
        MultimapKeySetView keys = new MultimapKeySetView(multimap, map);
        assertTrue(keys.remove("a"));
        assertTrue(a.isEmpty());
        // Removing a clears its list and subtracts its 3 values, so 5 - 3 = 2.
        assertEquals(2, multimap.n);
        assertFalse(keys.remove("c"));
        // Removing c, whose list is empty, reports false, yet afterwards only b remains in the key
        // set.
        assertEquals(Collections.singleton("b"), keys);
        keys.clear();
        assertTrue(map.isEmpty());
        // Clearing subtracts b's 2 values, bringing the counter to 0.
        assertEquals(0, multimap.n);
    }

    @Test
    public void decorFrameGivesKeysToDelegateAndClosesPanelOnOutsideTouch() {
        List<Object> closed = new ArrayList<>();
        boolean[] consume = {true};
        WindowDelegate delegate = new WindowDelegate() {
            public boolean handleKeyEvent(KeyEvent event) { return consume[0]; }
            public Object getPanel(int featureId) { return "panel" + featureId; }
            public void closePanel(Object panel, boolean closeWindow) { closed.add(panel); }
        };
        DecorFrameLayout frame = new DecorFrameLayout(delegate, new ThemeContext(context, android.R.style.Theme));
        frame.layout(0, 0, 100, 100);
        // Key events go to the delegate first, and its answer becomes the frame's result.
        assertTrue(frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        consume[0] = false;
        assertFalse(frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // The frame spans 0 to 100. A touch 4 px past its right edge still counts as inside, while
        // one 6 px past counts as outside and closes panel 0.
        assertFalse(frame.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 104, 50, 0)));
        assertTrue(closed.isEmpty());
        assertTrue(frame.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 106, 50, 0)));
        assertEquals(Arrays.asList("panel0"), closed);
    }

    @Test
    public void animatorAndMenuEventsAreForwarded() {
        ActionBarOverlayLayout layout = new ActionBarOverlayLayout(context);
        layout.F = layout.animate();
        layout.t = true;
        // Ending the animation with only the layout given resets both of its fields, to null and
        // to false.
        new ActionBarAnimatorListener(layout).onAnimationEnd(null);
        assertNull(layout.F);
        assertFalse(layout.t);
        StringBuilder events = new StringBuilder();
        gh2 listener = new gh2() {
            public void a() { events.append("cancel "); }
            public void b() { events.append("start "); }
            public void c() { events.append("end"); }
        };
        // With a listener given, start, cancel and end are forwarded to b, a and c, in that order.
        ActionBarAnimatorListener forward = new ActionBarAnimatorListener(listener, layout);
        forward.onAnimationStart(null);
        forward.onAnimationCancel(null);
        forward.onAnimationEnd(null);
        assertEquals("start cancel end", events.toString());

        MenuItem raw = new RoboMenuItem(1);
        MenuItem wrapped = new RoboMenuItem(2);
        List<MenuItem> seen = new ArrayList<>();
        ExpandListenerWrapper expand = new ExpandListenerWrapper(item -> item == raw ? wrapped : null, new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionExpand(MenuItem item) { seen.add(item); return true; }
            public boolean onMenuItemActionCollapse(MenuItem item) { seen.add(item); return false; }
        });
        // The raw item is mapped to its wrapper before the listener sees it, and the listener's
        // return values pass straight through.
        assertTrue(expand.onMenuItemActionExpand(raw));
        assertFalse(expand.onMenuItemActionCollapse(raw));
        assertEquals(Arrays.asList(wrapped, wrapped), seen);
    }

    @Test
    public void displayRefreshRateReachesEngine() {
        DisplayManager displays = context.getSystemService(DisplayManager.class);
        // The display manager caches displays weakly, so the shadowed display is held until the end
        Display display = displays.getDisplay(0);
        shadowOf(display).setRefreshRate(90f);
        VsyncTarget target = new VsyncTarget(new FlutterJNI());
        DisplayRefreshListener listener = new DisplayRefreshListener(target, displays);
        // A change on another display leaves the period at 0.
        listener.onDisplayChanged(1);
        assertEquals(0, target.refreshPeriodNanos);
        listener.onDisplayChanged(0);
        // Worked case: 90 Hz gives 1e9 / 90 = 11,111,111 ns per frame after truncation, and the
        // rate itself is passed to FlutterJNI.
        assertEquals(11_111_111L, target.refreshPeriodNanos);
        assertEquals(90f, target.flutterJNI.refreshRateFPS, 0f);
        assertSame(display, displays.getDisplay(0));
    }

    @Test
    public void encodingAndFunctionAdapter() {
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertNotEquals(new Encoding("proto"), new Encoding("json"));
        // Encodings are equal by name, print the name in quotes, and reject null.
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
        // Invoke yields the simple name of the given class, StringBuilder, not the length.
        assertEquals("StringBuilder", new ReflectiveFunctionAdapter(new StringBuilder(), StringBuilder.class, "length", "length()I", 0).invoke());
    }
}
