/*
 * Stand-in for the contacts plugin's address labels: a maps a label name to its StructuredPostal
 * type; a(name, custom) gives the (type, label) pair to write, a custom type with the custom label
 * for a name not in the map.
 */
package unnamed;

import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.HashMap;
import java.util.Map;

public final class a5 {
    public static final Map<String, Integer> a = new HashMap<>();

    static {
        a.put("home", StructuredPostal.TYPE_HOME);
        a.put("work", StructuredPostal.TYPE_WORK);
        a.put("other", StructuredPostal.TYPE_OTHER);
    }

    public static KeyValuePair a(String name, String customLabel) {
        Integer type = a.get(name);
        return type != null ? new KeyValuePair(type, null) : new KeyValuePair(StructuredPostal.TYPE_CUSTOM, customLabel);
    }
}
