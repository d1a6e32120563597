/* Stand-in for Flutter's MethodChannel: a named channel on a messenger (see MessengerHandle). */
package unnamed;

public final class NativeChannel {
    public final MessengerHandle messenger;
    public final String name;

    public NativeChannel(MessengerHandle messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    /** Sends a call to Dart: recorded in messenger.invoked; callback is not answered. */
    public void invoke(String method, Object arguments, MethodResult callback) {
        messenger.invoked.add(new Object[]{name, method, arguments});
    }
}
