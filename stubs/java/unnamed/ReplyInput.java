// Stands in for AndroidX RemoteInput: the free-text reply field, read back under "reply_text".
package unnamed;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

public final class ReplyInput {
    public final Bundle extras;
    public final Set<String> allowedTypes;

    public ReplyInput(Bundle extras, Set<String> allowedTypes) {
        this.extras = extras;
        this.allowedTypes = allowedTypes;
    }

    public RemoteInput toRemoteInput() {
        // Fixed key and label; AndroidX RemoteInput takes both from its builder.
        RemoteInput.Builder b = new RemoteInput.Builder("reply_text").setLabel("Reply").addExtras(extras);
        if (Build.VERSION.SDK_INT >= 26) for (String type : allowedTypes) b.setAllowDataType(type, true);
        return b.build();
    }
}
