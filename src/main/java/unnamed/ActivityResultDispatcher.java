/*
 * Routes an activity result to one of several contact or ringtone picker owners chosen by kind.
 * Each branch answers the owner's pending CallResult. A successful result carrying a URI is parsed
 * into a contact id. Positive ids are either sent back directly or handed to the owner's executor
 * for a follow-up query, while other ids produce a flutter_contacts_error reply. The ringtone
 * branch instead returns the picked URI as a string.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Set;

import kotlin.Result;

public final class ActivityResultDispatcher implements ActivityResultListener {
    public final int kind;
    public final PickerOwner owner;

    public ActivityResultDispatcher(PickerOwner pickerOwner, int kind) {
        this.kind = kind;
        this.owner = pickerOwner;
    }

    /**
     * Returns false only when the request code belongs to another request, which leaves it for
     * other listeners; a matching code is always consumed.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (this.kind) {
            default: {
                ContactsHandler contactsHandler = (ContactsHandler)this.owner;
                if (requestCode != contactsHandler.requestCode) return false;
                CallResult result = contactsHandler.pendingResult;
                // A matching result with no pending call is still consumed, so a late or repeated
                // result gets no second reply.
                if (result == null) return true;
                Set fields = (Set)contactsHandler.pendingData;
                // The pending call and lock are cleared before any reply, so each CallResult is
                // answered at most once here and a new pick can begin. pendingData is read first
                // because it is overwritten next.
                contactsHandler.pendingResult = null;
                contactsHandler.activityLock.release();
                contactsHandler.pendingData = EmptySet.INSTANCE;
                // A cancelled pick or a missing data URI replies with null instead of an error.
                if (resultCode == Activity.RESULT_OK && (intent != null ? intent.getData() : null) != null) {
                    Uri data = intent.getData();
                    Object parsed;
                    // A parse failure is kept as a failed Result and becomes a null id, so a
                    // malformed URI leads to the error reply rather than an exception.
                    try {
                        parsed = ContentUris.parseId(data);
                    }
                    catch (Throwable throwable) {
                        parsed = ErrorUtils.createFailure(throwable);
                    }
                    Long id = (Long)(parsed instanceof Result.Failure ? null : parsed);
                    // Only positive ids are valid contact ids
                    if (id != null && id.longValue() > 0L) {
                        String contactId = String.valueOf(id.longValue());
                        // The id is handed to the executor together with the requested fields and
                        // the URI; nothing is sent from this thread.
                        contactsHandler.executor.execute(new ContactQueryRunnable(fields, contactsHandler, result, contactId, data));
                        return true;
                    }
                    contactsHandler.sendError("Unexpected contact URI: " + data, "flutter_contacts_error", null, result);
                } else {
                    contactsHandler.sendSuccess(result, null);
                }
                return true;
            }
            case 2: {
                // This picker branch answers directly with the contact id as a string.
                ContactPickerHandler contactPickerHandler = (ContactPickerHandler)this.owner;
                if (requestCode != contactPickerHandler.requestCode) return false;
                CallResult result = contactPickerHandler.pendingResult;
                if (result == null) return true;
                contactPickerHandler.pendingResult = null;
                contactPickerHandler.activityLock.release();
                if (resultCode == Activity.RESULT_OK && (intent != null ? intent.getData() : null) != null) {
                    Object parsed;
                    try {
                        Uri data = intent.getData();
                        parsed = ContentUris.parseId(data);
                    }
                    catch (Throwable throwable) {
                        parsed = ErrorUtils.createFailure(throwable);
                    }
                    Long id = (Long)(parsed instanceof Result.Failure ? null : parsed);
                    if (id != null && id.longValue() > 0L) {
                        contactPickerHandler.sendSuccess(result, String.valueOf(id.longValue()));
                        return true;
                    }
                    contactPickerHandler.sendError("Unexpected contact URI: " + intent.getData(), "flutter_contacts_error", null, result);
                } else {
                    contactPickerHandler.sendSuccess(result, null);
                }
                return true;
            }
            case 1: {
                ContactsHandler contactsHandler = (ContactsHandler)this.owner;
                if (requestCode != contactsHandler.requestCode) return false;
                CallResult result = contactsHandler.pendingResult;
                if (result == null) return true;
                contactsHandler.pendingResult = null;
                contactsHandler.activityLock.release();
                // Here pendingData holds a byte array, and it is cleared to null instead of to an
                // empty set.
                byte[] payload = (byte[])contactsHandler.pendingData;
                contactsHandler.pendingData = null;
                if (resultCode == Activity.RESULT_OK && (intent != null ? intent.getData() : null) != null) {
                    Object parsed;
                    try {
                        Uri data = intent.getData();
                        parsed = ContentUris.parseId(data);
                    }
                    catch (Throwable throwable) {
                        parsed = ErrorUtils.createFailure(throwable);
                    }
                    Long id = (Long)(parsed instanceof Result.Failure ? null : parsed);
                    if (id != null && id.longValue() > 0L) {
                        String contactId = String.valueOf(id.longValue());
                        contactsHandler.executor.execute(new ContactIdRunnable(contactsHandler, result, contactId, payload));
                        return true;
                    }
                    contactsHandler.sendError("Unexpected contact URI: " + intent.getData(), "flutter_contacts_error", null, result);
                } else {
                    contactsHandler.sendSuccess(result, null);
                }
                return true;
            }
            case 0: {
                ContactPickerHandler ringtoneHandler = (ContactPickerHandler)this.owner;
                if (requestCode != ringtoneHandler.requestCode) return false;
                CallResult result = ringtoneHandler.pendingResult;
                if (result == null) return true;
                ringtoneHandler.pendingResult = null;
                ringtoneHandler.activityLock.release();
                // Unlike the contact branches, any non-null intent is accepted here; a missing
                // picked URI replies with null.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri;
                    // From API level 33 the extra is read through IntentExtras; older releases use
                    // the untyped getParcelableExtra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        uri = (Uri)IntentExtras.getPickedUri(intent);
                    } else {
                        uri = (Uri)intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                    }
                    ringtoneHandler.sendSuccess(result, uri != null ? uri.toString() : null);
                } else {
                    ringtoneHandler.sendSuccess(result, null);
                }
                return true;
            }
        }
    }
}
