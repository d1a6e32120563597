/* Stand-in for a media library's audio sink, with its route monitor. */
package unnamed;

public final class AudioOutput {
    public final AudioRouteMonitor routeMonitor;

    public AudioOutput(AudioRouteMonitor routeMonitor) {
        this.routeMonitor = routeMonitor;
    }
}
