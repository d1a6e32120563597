/*
 * Stand-in for flutter_webrtc's AudioSwitchManager: keeps the available audio devices and the
 * selected one; a is its posted selectAudioOutput, choosing the first available device of a class.
 */
package com.cloudwebrtc.webrtc.audio;

import java.util.ArrayList;
import java.util.List;

public final class AudioSwitchManager {
    public final List<Object> availableDevices = new ArrayList<>();
    public Object selectedDevice;

    public static void a(AudioSwitchManager manager, Class<?> deviceClass) {
        for (Object device : manager.availableDevices) {
            if (deviceClass.isInstance(device)) {
                manager.selectedDevice = device;
                return;
            }
        }
    }
}
