/* Stand-in for the contacts plugin's handler: a picker handler with the call's data and a background executor. */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class ContactsHandler extends ContactPickerHandler {
    public final Context context;
    public final Executor executor;
    public Object pendingData;

    public ContactsHandler(Context context, int requestCode, Executor executor) {
        super(requestCode);
        this.context = context;
        this.executor = executor;
    }
}
