/* Stand-in for the contacts plugin's follow-up query: reads the picked contact's requested columns and replies with them. */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ContactQueryRunnable implements Runnable {
    private final Set<String> fields;
    private final ContactsHandler handler;
    private final CallResult result;
    private final String contactId;
    private final Uri uri;

    public ContactQueryRunnable(Set<String> fields, ContactsHandler handler, CallResult result, String contactId, Uri uri) {
        this.fields = fields;
        this.handler = handler;
        this.result = result;
        this.contactId = contactId;
        this.uri = uri;
    }

    @Override
    public void run() {
        Map<String, Object> contact = null;
        // No requested fields means every column of the contact.
        String[] projection = fields.isEmpty() ? null : fields.toArray(new String[0]);
        try (Cursor cursor = handler.context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contact = new HashMap<>();
                contact.put("id", contactId);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    contact.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        handler.sendSuccess(result, contact);
    }
}
