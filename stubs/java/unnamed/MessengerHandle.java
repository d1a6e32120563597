/*
 * Stand-in for the Flutter binary messenger; a test plays the Dart side through it.
 * Contract: callFromDart(channel, method, args) builds the MethodCall call (args: a Map or null), hands it
 * to the handler set for that channel and returns the PendingResult reply (a Future: isDone/get give the
 * success value; error(...) makes get() throw ExecutionException caused by PendingResult.CallError;
 * notImplemented(), also given when no handler is set, makes it caused by
 * UnsupportedOperationException). `invoked` records {channel, method, arguments} of every
 * NativeChannel.invoke native code makes towards Dart; Dart does not answer those.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessengerHandle {
    public final List<Object[]> invoked = new ArrayList<>();
    final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public PendingResult callFromDart(String channel, String method, Object arguments) {
        PendingResult reply = new PendingResult();
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }
}
