/* Stand-in for the contacts plugin's helper f0: writes a (type, label) pair as the row's data2 and data3. */
package unnamed;

import android.content.ContentProviderOperation;

public final class aw0 {
    public static void f0(ContentProviderOperation.Builder builder, KeyValuePair typeAndLabel) {
        builder.withValue("data2", typeAndLabel.first);
        builder.withValue("data3", typeAndLabel.second);
    }
}
