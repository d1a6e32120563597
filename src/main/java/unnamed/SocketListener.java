/*
 * Listens to one CallService socket event, chosen by kind: 0 activity_event, 1 connect,
 * 2 session_revoked, 3 connect_error, 4 incoming_call, 5 call_cancel. The socket calls it on its
 * own thread, so the work is posted to the service's main-thread handler.
 */
package unnamed;

import com.welvarex.app.CallService;

import io.socket.emitter.Emitter;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SocketListener implements Emitter.Listener {
    public final CallService service;
    public final int kind;

    public SocketListener(CallService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        Object arg = args.length > 0 ? args[0] : null;
        switch (kind) {
            case 0: {
                // The event carries the same entries as a push (type, title, body, tag).
                JSONObject event = (JSONObject) arg;
                HashMap<String, String> data = new HashMap<>();
                for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, event.optString(key));
                }
                service.handler.post(new RunnableTask(12, service, data));
                return;
            }
            case 1:
                service.handler.post(new CallServiceTask(service, 2));
                return;
            case 2:
                service.handler.post(new CallServiceTask(service, 0));
                return;
            case 3:
                // The server's refusal arrives as its error object; a network failure as an
                // exception, after which the socket keeps retrying.
                if (arg instanceof JSONObject) {
                    service.handler.post(new CallServiceTask(service, 3));
                }
                return;
            case 4:
                service.handler.post(() -> service.onIncomingCall((JSONObject) arg));
                return;
            default: {
                // Only a cancel for the call that is ringing ends it.
                String cid = arg instanceof JSONObject ? ((JSONObject) arg).optString("conversation_id") : "";
                service.handler.post(() -> {
                    if (cid.equals(service.pendingCallId)) new CallServiceTask(service, 5).run();
                });
            }
        }
    }
}
