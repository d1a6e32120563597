/* Stand-in for a media library's audio capabilities receiver: the routed device and the capabilities it offers. */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library's receiver, this stub has no register or unregister, so nothing watches for
 * route or HDMI changes.
 */
public final class AudioRouteMonitor {
    public final Context context;
    public final AudioAttributesInfo attributes;
    public final RouteListener listener;
    public AudioDeviceInfo routedDevice;
    public EncodingSet capabilities;

    public AudioRouteMonitor(Context context, AudioAttributesInfo attributes, RouteListener listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public List getDevices() {
        return Arrays.asList(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void update(EncodingSet newCapabilities) {
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.onCapabilitiesChanged(newCapabilities);
        }
    }
}
