// Stands in for AndroidX NotificationCompat.Builder: callers set its fields, build() makes a real Notification.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Holds what callers set directly: icon, defaults, flags (and when). */
    public final Notification notification = new Notification();
    public CharSequence contentTitle, contentText;
    public int priority, visibility, color, number;
    public boolean showWhen = true, silent;
    public PendingIntent contentIntent, fullScreenIntent;
    public String category;
    public long timeoutAfter;
    public Notification publicVersion;
    public MessageStyle style;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Caps a text at 5120 characters. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setFlag(int flag, boolean on) {
        if (on) notification.flags |= flag; else notification.flags &= ~flag;
    }

    public void setStyle(MessageStyle style) {
        this.style = style;
    }

    public void addAction(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new NotificationAction(icon == 0 ? null : IconCompat.createWithResource(context, icon), title, intent, null, null, 0));
    }

    public Notification build() {
        Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        int defaults = notification.defaults;
        if (silent) {
            // No sound or vibration of its own; in a group of its own whose children never alert.
            defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            if (Build.VERSION.SDK_INT >= 26) b.setGroup("silent").setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
        }
        // Of what is set on notification, only icon, defaults, when and flags reach the result;
        // AndroidX also copies its sound, vibration, lights, ticker and delete intent.
        b.setSmallIcon(notification.icon).setDefaults(defaults).setWhen(notification.when).setShowWhen(showWhen)
                .setContentTitle(contentTitle).setContentText(contentText).setPriority(priority)
                .setCategory(category).setVisibility(visibility).setColor(color).setNumber(number)
                .setPublicVersion(publicVersion).setContentIntent(contentIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        if (Build.VERSION.SDK_INT >= 26) b.setTimeoutAfter(timeoutAfter);
        if (style != null) {
            Notification.InboxStyle inbox = new Notification.InboxStyle().setBigContentTitle(style.bigContentTitle);
            for (CharSequence line : style.lines) inbox.addLine(line);
            if (style.summaryTextSet) inbox.setSummaryText(style.summaryText);
            b.setStyle(inbox);
        }
        for (NotificationAction a : actions) b.addAction(a.toAction(context));
        Notification n = b.build();
        // Every flag set through setFlag or on notification directly (ongoing, auto-cancel, ...).
        n.flags |= notification.flags;
        return n;
    }
}
