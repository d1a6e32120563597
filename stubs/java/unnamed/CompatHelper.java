/* Stand-in for AppCompat/emoji2 helper bases: the emoji view helper's calls, the shared audio manager and the drawable lookup. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.InputFilter;

public abstract class CompatHelper {
    public static AudioManager audioManager;

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public abstract InputFilter[] filterInputs(InputFilter[] filters);

    public abstract void onEnabledChanged(boolean enabled);

    public abstract void updateEnabledState(boolean enabled);
}
