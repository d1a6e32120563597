// Stands in for AndroidX NotificationCompat.InboxStyle: a big title, lines and a summary, built by NotificationBuilder.
package unnamed;

import java.util.ArrayList;

public final class MessageStyle {
    public CharSequence bigContentTitle, summaryText;
    public boolean summaryTextSet;
    public final ArrayList<CharSequence> lines = new ArrayList<>();

    /** kind 1 is the inbox style, the only one used. */
    public MessageStyle(int kind) {
    }
}
