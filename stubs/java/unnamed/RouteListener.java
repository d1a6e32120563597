/* Stand-in for a media library's audio capabilities listener. */
package unnamed;

public interface RouteListener {
    void onCapabilitiesChanged(EncodingSet capabilities);
}
