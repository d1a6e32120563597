/* Stand-in for AppCompat's ContextThemeWrapper. */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemeContext extends ContextThemeWrapper {
    public ThemeContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
