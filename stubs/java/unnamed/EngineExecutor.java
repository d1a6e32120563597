/* Stand-in for the Flutter engine's DartExecutor: it is the binary messenger, as in Flutter. */
package unnamed;

public final class EngineExecutor extends MessengerHandle {
    /** Itself, for callers that ask the executor for its messenger. */
    public final MessengerHandle messenger = this;
}
