/* Stand-in for the Flutter engine's DartExecutor: holds the binary messenger. */
package unnamed;

public final class EngineExecutor {
    public final MessengerHandle messenger = new MessengerHandle();
}
