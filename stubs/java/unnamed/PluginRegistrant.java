/*
 * Stand-in for Flutter's GeneratedPluginRegistrant: attaches the app's plugins to the engine, each
 * through a binding on the engine's messenger (kept in engine.plugins).
 */
package unnamed;

public final class PluginRegistrant {
    public static void registerAll(EngineHandle engine) {
        engine.plugins.add(new PluginBindingHandle(engine.executor, engine.engineId));
    }
}
