/*
 * Finishes an inline reply once the server answered: the chat's notification shows the own
 * message when it was sent, or "Not sent" when it was not, and the broadcast is finished.
 */
package unnamed;

import android.content.BroadcastReceiver;

import com.welvarex.app.CallService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplyCompletion implements Function1<Object, Object> {
    public final String conversationId;
    public final String text;
    public final BroadcastReceiver.PendingResult pendingResult;

    /** kind 2, the inline reply, is the only one used. */
    public ReplyCompletion(String conversationId, String text, BroadcastReceiver.PendingResult pendingResult, int kind) {
        this.conversationId = conversationId;
        this.text = text;
        this.pendingResult = pendingResult;
    }

    /** sent: whether the server took the reply. */
    @Override
    public Object invoke(Object sent) {
        CallService service = CallService.instance;
        if (service != null) {
            service.showOutgoingMessage(conversationId, text, false, !(Boolean) sent);
        }
        pendingResult.finish();
        return Unit.INSTANCE;
    }
}
