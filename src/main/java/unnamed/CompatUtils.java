/*
 * Static wrappers around the newer typed platform overloads: package info for this app with empty
 * flags, a typed Parcelable lookup in a Bundle, and two AccessibilityNodeInfo queries.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatUtils {
    public static PackageInfo getInstalledPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getParcelableExtra(String key, Bundle bundle) {
        // Returns null when the key is absent, maps to null, or holds a value that is not an f4.
        return bundle.getParcelable(key, f4.class);
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }
}
