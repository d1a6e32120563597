/*
 * Stand-in for a media library's presenter: handler, route listener and owner for audio routing;
 * dispatcher, state and listener sets for a bound view.
 */
package unnamed;

import android.os.Handler;
import java.util.Set;

public final class Presenter {
    public Handler handler;
    public RouteListener listener;
    public Holder owner;
    public CallbackDispatcher dispatcher;
    public StateModel state;
    public Set listeners;
    public Set pendingListeners;
    public BaseViewBinder binder;

    public void attach(BaseViewBinder binder) {
        this.binder = binder;
    }
}
