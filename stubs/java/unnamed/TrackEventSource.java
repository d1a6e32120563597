/* Stand-in for a media library's source of track events, with its listeners. */
package unnamed;

public final class TrackEventSource {
    public final EventDispatcherSet listeners = new EventDispatcherSet();
}
