/*
 * Stand-in for the Flutter engine (FlutterEngine): an id and the Dart executor, the messenger that
 * carries the method channels. PluginRegistrant fills `plugins`.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EngineHandle {
    public final long engineId;
    public final EngineExecutor executor = new EngineExecutor();
    public final List<PluginBindingHandle> plugins = new ArrayList<>();

    public EngineHandle(long engineId) {
        this.engineId = engineId;
    }
}
