/* Stand-in for FirebaseMessaging's token fetch: completes the completer with the messaging's token. */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenTask implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompleter completer;

    /** kind 0, the token fetch, is the only one used. */
    public TokenTask(FirebaseMessaging messaging, TaskCompleter completer, int kind) {
        this.messaging = messaging;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.setResult(messaging.token());
    }
}
