/*
 * Exercises CallbackDispatcher, ActionHandler and RunnableTask, each built around a target object
 * plus a second argument. The targets include a local HTTP server, input content, location
 * callbacks, installation ids, contact rows and task queues. Each test builds its target, makes
 * one call, and asserts what the target recorded or what the call returned. Work posted to the
 * main looper only shows up after the looper is idled, so several tests first check that the
 * record is still empty.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import android.view.ContentInfo;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The server handlers fill this with the request headers and the decoded body, and it is read
     * after each send.
     */
    private final Map<String, String> seen = new HashMap<>();

    /**
     * Wraps item in a one-element list and sends it to url. The encoder writes only the type
     * registered here, under the logRequest key, and throws for any other type; the 400 case
     * relies on that. The values old and key1 reappear in the Cookie and API-key headers the
     * server records.
     */
    private jn send(String url, Object item) throws IOException {
        Map<Class<?>, p11> objects = Collections.singletonMap(lf.class, x -> Collections.singletonMap("logRequest", ((lf) x).a));
        rx0 encoder = new rx0(objects, new HashMap<>(), x -> { throw new q90("no encoder"); }, true);
        return new CallbackDispatcher(new kn(new ms1(encoder)), 0).sendRequest(new fy1("old", new URL(url), new lf(Arrays.asList(item)), "key1"));
    }

    @Test
    public void sendRequestPostsGzipJsonAndReadsReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", ex -> {
            seen.put("head", ex.getRequestHeaders().getFirst("Cookie") + " " + ex.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            // The request body arrives gzip-compressed and is decompressed before it is compared.
            seen.put("body", new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write("{\"status\":{\"a\":[1]},\"nextRequestWaitMillis\":\"5000\"}".getBytes());
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            // Only the first NID pair counts, and its value keeps the second '=', so the expected
            // cookie is abc=def, not later.
            ex.getResponseHeaders().add("Set-Cookie", "Path=/; flag; NID=abc=def; NID=later");
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
            ex.close();
        });
        server.createContext("/old", ex -> {
            ex.getResponseHeaders().add("Location", "http://127.0.0.1/new");
            // A length of -1 sends the headers with no body.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("source", "app");
            item.put("time", 5);
            // The null entry is left out of the encoded body, as the expected JSON shows.
            item.put("skipped", null);
            jn ok = send(base + "/log", item);
            // Worked case: status 200, the wait of 5000 from the reply body, and the cookie
            // abc=def are all read back.
            assertEquals("200 5000 abc=def", ok.a + " " + ok.c + " " + ok.d);
            assertEquals("{\"logRequest\":[{\"source\":\"app\",\"time\":5}]}", seen.get("body"));
            assertEquals("NID=old key1", seen.get("head"));
            jn moved = send(base + "/old", item);
            // The redirect is not followed; the status 302 and the Location come back as sent.
            assertEquals("302 http://127.0.0.1/new", moved.a + " " + moved.b);
            assertEquals(404, send(base + "/none", item).a);
            // An object with no encoder makes encoding throw, and that is reported as 400.
            assertEquals(400, send(base + "/log", new Object()).a);
        } finally {
            server.stop(0);
        }
        // Binding a socket and then closing it yields a port that nothing listens on, so the
        // connection fails and is reported as 500.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        assertEquals(500, send("http://127.0.0.1:" + socket.getLocalPort() + "/log", "x").a);
    }

    /**
     * Feeds fixed values to the dispatcher. Setting refuse makes h throw SecurityException.
     */
    static class Content implements kv0 {
        boolean refuse;
        public void h() { if (refuse) throw new SecurityException(); }
        public Object p() { return Uri.parse("content://ime/info"); }
        public ClipDescription o() { return new ClipDescription("gif", new String[]{"image/gif"}); }
        public Uri g() { return Uri.parse("content://ime/1.gif"); }
        public Uri j() { return Uri.parse("https://example.com/1"); }
    }

    @Test
    public void commitContentHandsClipLinkAndExtrasToTheView() {
        List<ms1> received = new ArrayList<>();
        w7 view = p -> { received.add(p); return null; };
        Content content = new Content();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // The view receives content whose clip holds g's URI, whose link is j's URI, and whose
        // extras add p's value under the androidx key.
        assertTrue(new CallbackDispatcher(view, 0).commitContent(new ms1(content), 1, extras));
        ContentInfo info = (ContentInfo) received.get(0).k;
        assertEquals(content.g(), info.getClip().getItemAt(0).getUri());
        assertEquals(content.j(), info.getLinkUri());
        assertEquals("v", info.getExtras().getString("k"));
        assertEquals(content.p(), info.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // The caller's bundle still holds one entry, so the extra key was added to a copy.
        assertEquals(1, extras.size());
        // A view that returns its argument instead of null makes the call return false.
        assertFalse(new CallbackDispatcher((w7) p -> p, 0).commitContent(new ms1(content), 0, null));
        content.refuse = true;
        // A SecurityException from h ends the call with false before the view is reached, so the
        // view still holds one payload.
        assertFalse(new CallbackDispatcher(view, 0).commitContent(new ms1(content), 1, null));
        assertEquals(1, received.size());
    }

    static class Positions implements ga1 {
        final List<Object> got = new ArrayList<>();
        public void a(Location location) { got.add(location.getLatitude()); }
        public void onError(int code) { got.add(code); }
    }

    @Test
    public void locationCallbacksDeliverFixesErrorsUpdatesAndSettings() throws Exception {
        Positions positions = new Positions();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        new CallbackDispatcher(positions, 0).onSuccess(fix);
        new CallbackDispatcher(positions, 0).onFailure(new IllegalStateException());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After this call, with fine location granted, the simulated fix below also reaches
        // positions and gives the second 52.5.
        new CallbackDispatcher(new um0(context, 1000L, positions), 18).onSuccess(new g31(new i31(true, true)));
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is recorded as error code 2, between the two fixes.
        assertEquals(Arrays.asList(52.5, 2, 52.5), positions.got);
        List<Object> answers = new ArrayList<>();
        // Three settings outcomes are checked: flags (false, true) answer true, a result without
        // flags answers false, and an exception fails with LOCATION_SERVICES_DISABLED.
        for (qp2 task : Arrays.asList(new qp2(new g31(new i31(false, true)), null), new qp2(new g31(null), null), new qp2(null, new Exception()))) {
            PendingResult reply = new PendingResult();
            new CallbackDispatcher(new go0(reply), 0).onPermissionResult(task);
            try {
                answers.add(reply.get());
            } catch (ExecutionException e) {
                // A failure surfaces as an ExecutionException wrapping a CallError, and its code
                // is collected.
                answers.add(((PendingResult.CallError) e.getCause()).code);
            }
        }
        assertEquals(Arrays.asList(true, false, "LOCATION_SERVICES_DISABLED"), answers);
    }

    @Test
    public void fidAlreadyUsedClearsStoredFidAndRetries() throws Exception {
        jf0 installations = new jf0(new File(context.getFilesDir(), "fid"));
        String first = installations.a();
        CallbackDispatcher recovery = new CallbackDispatcher(new g20(installations), new ha2());
        qp2 other = new qp2(null, new IOException("SERVICE_NOT_AVAILABLE"));
        // An error without the FID_ALREADY_USED prefix passes through unchanged, and the stored id
        // stays the same.
        assertSame(other, recovery.recoverFromFidError(other));
        assertEquals(first, installations.a());
        // FID_ALREADY_USED clears the stored id. The retry creates a new one, which is both the
        // task's result and the new stored value.
        qp2 retried = (qp2) recovery.recoverFromFidError(new qp2(null, new IOException("FID_ALREADY_USED: x")));
        assertNotEquals(first, retried.g());
        assertEquals(retried.g(), installations.a());
    }

    @Test
    public void keyEventReplyReadsHandled() throws Exception {
        List<Boolean> replies = new ArrayList<>();
        CallbackDispatcher responder = new CallbackDispatcher(new CallbackDispatcher((kl) replies::add, 0), 0);
        responder.onKeyEventHandled(new JSONObject("{\"handled\":true}"));
        responder.onKeyEventHandled(new JSONObject("{\"other\":1}"));
        // A reply without handled, or no reply at all, counts as not handled.
        responder.onKeyEventHandled(null);
        assertEquals(Arrays.asList(true, false, false), replies);
    }

    @Test
    public void actionHandlerSmallKinds() {
        e0 collection = new e0();
        // Passing the collection itself prints as (this Collection), while null concatenates as
        // the text null.
        assertEquals("(this Collection) null", new ActionHandler(collection, 0).invoke(collection) + " " + new ActionHandler(collection, 0).invoke(null));
        List<Object> got = new ArrayList<>();
        lc1 receiver = (registry, name) -> got.add(registry.containsKey(name));
        // The receiver is called before it is stored under contacts, so it sees the name as
        // absent.
        assertNull(new ActionHandler(new up0(), "contacts").invoke(receiver));
        assertSame(receiver, up0.d.get("contacts"));
        ma1 reply = new ma1() {
            public void success(Object value) { got.add("ok " + value); }
            public void error(String code, String message, Object details) { got.add(code + " " + message); }
        };
        new ActionHandler(reply, 10).invoke(null);
        // A Throwable becomes an error with its simple class name as the code, plus its message.
        // Null becomes a null success.
        new ActionHandler(reply, 10).invoke(new IOException("disk"));
        assertEquals(Arrays.asList(false, "ok null", "IOException disk"), got);
    }

    @Test
    public void completionChangesAndListKinds() {
        AtomicInteger closed = new AtomicInteger();
        pp0 opened = new pp0(() -> (me0) closed::incrementAndGet);
        opened.a();
        xy.Deferred failed = new xy.Deferred();
        RuntimeException boom = new RuntimeException();
        // A failure hands the exception to the deferred value and runs the close callback supplied
        // to opened exactly once.
        new ActionHandler(new xy(failed, opened), 3).invoke(boom);
        assertSame(boom, ((we0) failed.state).a);
        assertEquals(1, closed.get());
        pp0 never = new pp0(() -> { throw new AssertionError(); });
        xy.Deferred normal = new xy.Deferred();
        // A normal finish leaves the deferred state null and never calls the supplier of never,
        // which would throw.
        new ActionHandler(new xy(normal, never), 3).invoke(null);
        assertNull(normal.state);
        assertSame(pp0.t, never.k);
        List<Object> events = new ArrayList<>();
        new ActionHandler(new nv0(new Handler(Looper.getMainLooper()), events::add), 5).invoke(Arrays.asList(new au(new go0("added"), "7")));
        // Change events reach the listener only after the main looper is idled, and they arrive as
        // a JSON array string.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[{\"type\":\"added\",\"contactId\":\"7\"}]"), events);
        List<Object> signals = new ArrayList<>();
        h51 watcher = new h51((w, e) -> signals.add(e));
        ActionHandler handler = new ActionHandler(watcher, 7);
        // Nothing is signalled before g is set, and only one signal is recorded across the next
        // two calls.
        handler.invoke(Arrays.asList(1));
        watcher.g = new Object();
        handler.invoke(Arrays.asList(1));
        handler.invoke(Arrays.asList(2));
        assertEquals(Arrays.asList(dn.a), signals);
    }

    private static ContentValues values(Object op) {
        // Resolving back references against an empty result array returns the operation's values.
        return ((ContentProviderOperation) op).resolveValueBackReferences(new ContentProviderResult[0], 0);
    }

    @Test
    public void addressUpdateBuildsDataRowOperation() {
        z4 old = new z4("1 Main St", new ez0("home", null), "1 Main St", "Town", null, null, null, null, null, new dn1("42"));
        z4 edited = new z4("1 Main St", new ez0("cabin", "Cabin"), "2 Side St", "Town", "", null, null, null, null, new dn1("42"));
        // Same text but other parts: the text is cleared so the provider rebuilds it.
        ContentValues v = values(new ActionHandler(Arrays.asList(old), 9).invoke(edited));
        // Worked case: data1 is null and street and city take the edited values. data8 is null,
        // and the custom label gives type 0 (TYPE_CUSTOM) with Cabin in data3.
        assertEquals("null 2 Side St Town null 0 Cabin", v.get("data1") + " " + v.get("data4") + " " + v.get("data7") + " " + v.get("data8") + " " + v.get("data2") + " " + v.get("data3"));
        ContentValues same = values(new ActionHandler(Arrays.asList(old), 9).invoke(old));
        // An unchanged address keeps its text and its home type, 1.
        assertEquals("1 Main St 1", same.get("data1") + " " + same.get("data2"));
        // An address whose id matches no old entry yields no operation.
        assertNull(new ActionHandler(Arrays.asList(old), 9).invoke(new z4("x", old.b, null, null, null, null, null, null, null, new dn1("id"))));
    }

    @Test
    public void runnableTaskStatePriorityAndAudioKinds() {
        List<Object> got = new ArrayList<>();
        StateHolder holder = new StateHolder(1, new HandlerWrapper(new Handler(Looper.getMainLooper())));
        holder.listeners.add(got::add);
        new RunnableTask(9, holder, (StateFunction) s -> (Integer) s + 1).run();
        // The new state 2 is applied at once, but listeners are told only when the main looper
        // runs.
        assertEquals(2, holder.state);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        new RunnableTask(2, context, (AudioReadyCallback) () -> got.add(CompatHelper.audioManager)).run();
        new RunnableTask(16, new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, null),
                (Runnable) () -> got.add(Process.getThreadPriority(Process.myTid()))).run();
        assertEquals(Arrays.asList(2, context.getSystemService(Context.AUDIO_SERVICE), 10), got);
    }

    @Test
    public void providersAreSetOnceAndResolvedOnceValuesExist() {
        List<ValueProvider> handled = new ArrayList<>();
        DeferredProvider provider = new DeferredProvider(handled::add);
        ValueProvider value = () -> "a";
        new RunnableTask(14, provider, value).run();
        // The first provider is stored as the delegate, and the handler is cleared and called once
        // with it.
        assertSame(value, provider.delegate);
        assertNull(provider.handler);
        assertEquals(Collections.singletonList(value), handled);
        // Setting a provider a second time throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new RunnableTask(14, provider, value).run());
        LazySet set = new LazySet();
        new RunnableTask(15, set, value).run();
        // Without values, the provider is only queued. Once values exist, a provider is resolved
        // at once and its value is added.
        assertEquals(Collections.singleton(value), set.pendingProviders);
        set.values = new HashSet<>();
        new RunnableTask(15, set, (ValueProvider) () -> "b").run();
        assertEquals(Collections.singleton("b"), set.values);
    }

    @Test
    public void finishedOperationIsStoredAndQueueNotifiesAndDropsKey() {
        List<Object> got = new ArrayList<>();
        Operation[] op = {null};
        // The array lets the lambda read the operation after it has been constructed.
        op[0] = new Operation(() -> got.add(op[0].result != null));
        // The result's own callback sees no stored result yet, and the operation's callback sees
        // it stored; both record true.
        new RunnableTask(17, op[0], new OperationResult(() -> got.add(op[0].result == null), null, "k")).run();
        OperationQueue queue = new OperationQueue();
        Operation earlier = new Operation(null);
        Operation kept = new Operation(null);
        kept.result = new OperationResult(null, new Holder((ChangeTracker) () -> true), "live");
        queue.completed.add(earlier);
        queue.running.add(op[0]);
        queue.keyedOperations.put("k", op[0]);
        queue.keyedOperations.put("live", kept);
        queue.listeners.add(got::add);
        new RunnableTask(18, queue, op[0]).run();
        // Listeners get the finished operation and then the earlier completed one. The running
        // list empties and key k is dropped.
        assertEquals(Arrays.asList(true, true, op[0], earlier), got);
        assertTrue(queue.running.isEmpty());
        new RunnableTask(18, queue, kept).run();
        // Finishing kept, whose tracker reports true, leaves its live key in place.
        assertEquals(Collections.singleton("live"), queue.keyedOperations.keySet());
    }
}
