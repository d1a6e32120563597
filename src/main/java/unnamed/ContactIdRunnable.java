/*
 * Runs one of two jobs chosen by kind. Kind 5, on CallService's connect while the app is in the
 * background: fetches the notifications the chat server queued after the last one fetched, hands
 * each to the service's main-thread handler as push data, and stores the last id. The contacts
 * job: after a contact was edited or inserted, writes the held photo to it and answers its id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.welvarex.app.CallService;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactIdRunnable implements Runnable {
    public final int kind;
    public final Object first, second, third, fourth;

    public ContactIdRunnable(String url, String token, CallService service, SharedPreferences preferences, int kind) {
        this.kind = kind;
        this.first = url;
        this.second = token;
        this.third = service;
        this.fourth = preferences;
    }

    public ContactIdRunnable(ContactsHandler handler, CallResult result, String contactId, byte[] photo) {
        this.kind = 0;
        this.first = handler;
        this.second = result;
        this.third = contactId;
        this.fourth = photo;
    }

    @Override
    public void run() {
        if (kind == 5) {
            CallService service = (CallService) third;
            SharedPreferences preferences = (SharedPreferences) fourth;
            long after = preferences.getLong("notifications_after", 0);
            try {
                JSONArray queued = new JSONArray(DispatchRunnable.request("GET",
                        first + "/notifications?after=" + after, (String) second, null));
                for (int i = 0; i < queued.length(); i++) {
                    JSONObject notification = queued.getJSONObject(i);
                    HashMap<String, String> data = new HashMap<>();
                    for (Iterator<String> keys = notification.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, notification.optString(key));
                    }
                    after = Math.max(after, notification.getLong("id"));
                    service.handler.post(new RunnableTask(12, service, data));
                }
                preferences.edit().putLong("notifications_after", after).apply();
            } catch (Exception ignored) {
                // Unreachable or refused: the next connect tries again.
            }
            return;
        }
        ContactsHandler handler = (ContactsHandler) first;
        String contactId = (String) third;
        if (fourth != null) {
            ContentResolver resolver = handler.context.getContentResolver();
            try (Cursor raw = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] {contactId}, null)) {
                if (raw != null && raw.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, raw.getLong(0));
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, (byte[]) fourth);
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }
        handler.sendSuccess((CallResult) second, contactId);
    }
}
