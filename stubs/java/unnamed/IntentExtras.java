/* Stand-in for the typed (API 33+) intent extra lookup of a picked ringtone. */
package unnamed;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

public final class IntentExtras {
    public static Object getPickedUri(Intent intent) {
        return intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.class);
    }
}
