/*
 * Stand-in for the geolocator's location client: f is the update interval in ms, and h asks the
 * platform LocationManager for GPS updates at that interval, handing each fix to the callback.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

public final class um0 {
    public final long f;
    private final LocationManager manager;
    private final ga1 callback;

    public um0(Context context, long f, ga1 callback) {
        this.f = f;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    public void h(long intervalMillis) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, callback::a, Looper.getMainLooper());
    }
}
