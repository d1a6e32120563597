/* Stand-in for Flutter's FlutterJNI: keeps the display refresh rate the engine is given. */
package io.flutter.embedding.engine;

public class FlutterJNI {
    public float refreshRateFPS;

    public void setRefreshRateFPS(float refreshRateFPS) {
        this.refreshRateFPS = refreshRateFPS;
    }
}
