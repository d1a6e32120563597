// Stands in for AndroidX NotificationCompat.Action: becomes a Notification.Action with its remote inputs.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras;
    public final ReplyInput[] inputs;
    public final int semanticAction;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
            ReplyInput[] inputs, int semanticAction) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras;
        this.inputs = inputs;
        this.semanticAction = semanticAction;
    }

    public Notification.Action toAction(Context context) {
        Notification.Action.Builder b = new Notification.Action.Builder(
                icon == null ? null : icon.toIcon(context), title, intent).addExtras(extras);
        if (inputs != null) for (ReplyInput input : inputs) b.addRemoteInput(input.toRemoteInput());
        // AndroidX also sets allow-generated-replies, contextual and authentication-required flags
        // on the platform action; this stub sets only the semantic action.
        if (Build.VERSION.SDK_INT >= 28) b.setSemanticAction(semanticAction);
        return b.build();
    }
}
