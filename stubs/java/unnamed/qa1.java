/* Stand-in for Flutter's MethodChannel.MethodCallHandler. */
package unnamed;

public interface qa1 {
    void onMethodCall(fa1 call, ra1 result);
}
