/* Stand-in for the geolocator's position callback: a gets a location, onError an error code. */
package unnamed;

import android.location.Location;

public interface ga1 {
    void a(Location location);

    void onError(int code);
}
