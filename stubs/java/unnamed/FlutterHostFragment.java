/*
 * Stand-in for the Flutter embedding's FlutterFragment: its delegate creates the engine and lets the
 * host configure it. The stand-in never takes an engine from the host, so engineFromHost stays false.
 */
package unnamed;

public final class FlutterHostFragment {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        private static long lastEngineId;
        public boolean engineFromHost;
        public EngineHandle engine;

        void attach(FlutterHostActivity host) {
            engine = new EngineHandle(++lastEngineId);
            host.configureEngine(engine);
        }
    }
}
