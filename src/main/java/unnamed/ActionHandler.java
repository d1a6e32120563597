/*
 * Implements one callback interface for many unrelated jobs: kind, fixed at construction, selects
 * a branch of invoke, and target holds the object that branch casts and uses. A kind paired with the
 * wrong target or argument type fails with a ClassCastException. Branches format collection
 * elements, send text on a new thread, read or build JSON, complete pending results, build a
 * contact-address update and control playback. Most return Unit.INSTANCE; kinds 0, 2, 9, 11 and 12
 * return a computed value, and kinds 4 and 9 can return null.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.ContactsContract;

import com.welvarex.app.CallService;
import com.welvarex.app.MainActivity;

import io.flutter.plugins.videoplayer.VideoPlayerPlugin;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHandler implements Function1<Object, Object> {
    /**
     * Values 0 to 12 have their own branch; any other value takes the default branch, which
     * expects a Boolean argument.
     */
    public final int kind;
    public final Object target;

    public ActionHandler(up0 owner, String str) {
        this.kind = 4;
        this.target = str;
    }

    @Override
    public final Object invoke(Object t) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // As in a collection's toString, an element that is the collection itself prints
                // as a placeholder instead of recursing forever; every other element, null
                // included, goes through String.valueOf.
                return t == ((e0) obj) ? "(this Collection)" : String.valueOf(t);
                
            case 1:
                Context context = (CallService) obj;
                String text = (String) t;
                // Here and in later branches, getClass only forces a NullPointerException on a
                // null argument before any work starts.
                text.getClass();
                SharedPreferences prefs = context.getSharedPreferences("zaure_native", Context.MODE_PRIVATE);
                String token = prefs.getString("token", null);
                // Without a stored token nothing is sent.
                if (token != null) {
                    String baseUrl = prefs.getString("url", null);
                    if (baseUrl == null) {
                        baseUrl = "https://app.example";
                    }
                    // A new thread carries the request so invoke returns at once; a missing url falls
                    // back to a fixed default.
                    new Thread(new DispatchRunnable(baseUrl, token, text, context, 6)).start();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
                
            case 2:
                JSONObject values = (JSONObject) obj;
                String key = (String) t;
                key.getClass();
                // A missing key yields an empty string, never null.
                String value = values.optString(key, "");
                value.getClass();
                return value;
                
            case 3:
                xy owner = (xy) obj;
                Throwable cause = (Throwable) t;
                // A null cause means normal completion; only a real cause is reported to owner.q,
                // and the close still runs unless owner.s.k equals pp0.t.
                if (cause != null) {
                    owner.q.u(new we0(cause));
                }
                if (owner.s.k != pp0.t) {
                    ((me0) owner.s.a()).close();
                }
                return Unit.INSTANCE;
                
            case 4:
                String name = (String) obj;
                lc1 receiver = (lc1) t;
                // Calls receiver.e and then up0.d with the same name, in that order, and returns
                // null rather than Unit.
                receiver.e(up0.d, name);
                up0.d(receiver, name);
                return null;
                
            case 5:
                Iterable<au> iterable = (List) t;
                nv0 channel = (nv0) obj;
                iterable.getClass();
                JSONArray array = new JSONArray();
                try {
                    for (au change : iterable) {
                        change.getClass();
                        JSONObject item = new JSONObject();
                        item.put("type", change.a.j);
                        item.put("contactId", change.b);
                        array.put(item);
                    }
                } catch (JSONException e) {
                    // put throws the checked JSONException, which invoke cannot declare, so sneakyThrow
                    // passes it on unchanged.
                    throw sneakyThrow(e);
                }
                String json = array.toString();
                json.getClass();
                ((Handler) channel.d).post(new xe0(8, channel, json));
                return Unit.INSTANCE;
                
            case 6:
                PendingResult pendingResult = (PendingResult) obj;
                String reply = (String) t;
                reply.getClass();
                pendingResult.success(reply);
                return Unit.INSTANCE;
                
            case 7:
                h51 recorder = (h51) obj;
                List<? extends Object> list = (List) t;
                list.getClass();
                // All three conditions must hold, and setting recorder.j.c before invoking makes
                // later calls skip recorder.c until something clears the flag.
                if (recorder.g != null && recorder.j.c(list) && !recorder.j.c) {
                    recorder.j.c = true;
                    recorder.c.invoke(recorder, dn.a);
                }
                return Unit.INSTANCE;
                
            case 8:
                ((oc1) obj).e(null);
                return Unit.INSTANCE;
                
            case 9:
                Object addressValue = null;
                Object match = null;
                Iterable existing = (List) obj;
                z4 address = (z4) t;
                address.getClass();
                dn1 metadata = address.j;
                // Finds the first existing address whose metadata id matches this one under Equality.areEqual;
                // missing metadata on either side compares as null.
                Iterator it = existing.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    dn1 otherMetadata = ((z4) next).j;
                    if (Equality.areEqual(otherMetadata != null ? otherMetadata.a : null, metadata != null ? metadata.a : null)) {
                        match = next;
                        break;
                    }
                }
                z4 matched = (z4) match;
                String formatted = address.a;
                ez0 label = address.b;
                KeyValuePair type = a5.a(label.a, label.b);
                // sameAddress needs a match whose a equals formatted while address.a() and
                // matched.a() differ; in that case data1 is written as null.
                boolean sameAddress = matched != null && Equality.areEqual(formatted, matched.a) && !address.a().equals(matched.a());
                String dataIdText = metadata != null ? metadata.a : null;
                // Without id text, or when toLongOrNull returns null, i5.d is called and no operation is
                // built, so invoke returns null.
                if (dataIdText == null) {
                    i5.d("Cannot update address without dataId in metadata");
                    return null;
                }
                Long dataId = StringsKt.toLongOrNull(dataIdText);
                if (dataId == null) {
                    i5.d("Cannot update address without dataId in metadata");
                    return null;
                }
                String id = String.valueOf(dataId.longValue());
                id.getClass();
                // The _id selection limits the update to one Data row, e.g. id 42 updates only row
                // 42.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                builder.withSelection("_id = ?", new String[]{id});
                if (!sameAddress) {
                    addressValue = AppHelpers.emptyToNull(formatted);
                }
                builder.withValue("data1", addressValue);
                builder.withValue("data4", AppHelpers.emptyToNull(address.c));
                builder.withValue("data5", AppHelpers.emptyToNull(address.h));
                builder.withValue("data6", AppHelpers.emptyToNull(address.i));
                builder.withValue("data7", AppHelpers.emptyToNull(address.d));
                builder.withValue("data8", AppHelpers.emptyToNull(address.e));
                builder.withValue("data9", AppHelpers.emptyToNull(address.f));
                builder.withValue("data10", AppHelpers.emptyToNull(address.g));
                aw0.f0(builder, type);
                ContentProviderOperation build = builder.build();
                build.getClass();
                return build;
                
            case 10:
                ma1 result = (ma1) obj;
                Throwable error = (Throwable) t;
                if (error == null) {
                    // No error completes the result with null; an error goes to vp1.a together
                    // with the result.
                    result.success(null);
                } else {
                    vp1.a(result, error);
                }
                return Unit.INSTANCE;
                
            case 11:
                t.getClass();
                return ((o4) obj).a();
                
            case 12:
                return VideoPlayerPlugin.c((th0) obj, (String) t);
                
            default:
                zk2 controller = (zk2) obj;
                // True pauses controller.e when present; false calls controller.d() instead.
                if (((Boolean) t).booleanValue()) {
                    ak1 player = controller.e;
                    if (player != null) {
                        player.pause();
                    }
                } else {
                    controller.d();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind comes first here, while the two-argument constructor takes the target first and the
     * kind second.
     */
    public ActionHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
