/*
 * Stand-in for Flutter's FlutterPluginBinding: the binary messenger and a(), the engine id (0 when
 * the engine reports none), which the engine-key classes read by reflection.
 */
package unnamed;

public final class PluginBindingHandle {
    public final MessengerHandle messenger;
    private final long engineId;

    public PluginBindingHandle(MessengerHandle messenger, long engineId) {
        this.messenger = messenger;
        this.engineId = engineId;
    }

    public long a() {
        return engineId;
    }
}
