/*
 * Drives contact and ringtone activity results through ActivityResultDispatcher and checks what
 * each handler answers, using a recording CallResult. A stub content provider serves one display
 * name, and only for contact 42. Replies are posted to the main looper, so each check idles it
 * before reading them.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsResultTest {
    public static final class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * The single-value row fits a one-column projection, such as the lone display_name field
         * that pick requests.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (ContentUris.parseId(uri) == 42) cursor.addRow(new Object[]{"Ada"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static final class Reply implements CallResult {
        final List<Object> replies = new ArrayList<>();
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add(code + ": " + message); }
    }

    /**
     * Request code 7 is the one the dispatcher must match. The third argument runs each task at
     * once on the calling thread.
     */
    private final ContactsHandler contacts = new ContactsHandler(RuntimeEnvironment.getApplication(), 7, Runnable::run);

    private List<Object> pick(ActivityResultDispatcher dispatcher, int resultCode, Intent data) {
        Reply reply = new Reply();
        contacts.pendingResult = reply;
        contacts.pendingData = new HashSet<>(Collections.singleton("display_name"));
        // Request code 8 is not this handler's, so it is reported as unhandled. Code 7 is claimed
        // both times, yet only the first delivery produces a reply, as the one-element lists below
        // show.
        assertFalse(dispatcher.onActivityResult(8, resultCode, data));
        assertTrue(dispatcher.onActivityResult(7, resultCode, data));
        assertTrue(dispatcher.onActivityResult(7, resultCode, data));
        shadowOf(Looper.getMainLooper()).idle();
        return reply.replies;
    }

    @Test
    public void pickedContactIsReadMalformedIsRefusedCancelledIsNull() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ActivityResultDispatcher dispatcher = new ActivityResultDispatcher(contacts, 3);
        Uri picked = Uri.parse("content://com.android.contacts/contacts/42");
        Map<String, Object> contact = new HashMap<>();
        contact.put("id", "42");
        contact.put("display_name", "Ada");
        // Result code -1 is RESULT_OK. The id comes from the URI's last segment and the name from
        // the provider row.
        assertEquals(Arrays.asList(contact), pick(dispatcher, -1, new Intent().setData(picked)));
        Uri malformed = Uri.parse("content://com.android.contacts/contacts/x");
        // A non-numeric last segment is refused with an error instead of being queried.
        assertEquals(Arrays.asList("flutter_contacts_error: Unexpected contact URI: " + malformed),
                pick(dispatcher, -1, new Intent().setData(malformed)));
        // Result code 0 is RESULT_CANCELED and is answered with a single null success.
        assertEquals(Collections.singletonList(null), pick(dispatcher, 0, null));
    }

    @Test
    public void pickerAndEditAnswerIdRingtonePickerAnswersUri() {
        ContactPickerHandler picker = new ContactPickerHandler(7);
        Reply reply = new Reply();
        picker.pendingResult = reply;
        // This test registers no provider, and each handler is expected to answer with the id
        // alone.
        new ActivityResultDispatcher(picker, 2).onActivityResult(7, -1, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/42")));
        Uri tone = Uri.parse("content://media/internal/audio/media/3");
        picker.pendingResult = reply;
        // The ringtone case reads EXTRA_RINGTONE_PICKED_URI instead of the intent's data.
        new ActivityResultDispatcher(picker, 0).onActivityResult(7, -1, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        contacts.pendingResult = reply;
        new ActivityResultDispatcher(contacts, 1).onActivityResult(7, -1, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/43")));
        // All three replies are posted to the main looper, so they arrive, in order, only once it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("42", tone.toString(), "43"), reply.replies);
    }
}
