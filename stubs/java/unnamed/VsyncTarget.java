/* Stand-in for Flutter's VsyncWaiter: the frame period and the engine it reports to. */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public class VsyncTarget {
    public final FlutterJNI flutterJNI;
    public long refreshPeriodNanos;

    public VsyncTarget(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
