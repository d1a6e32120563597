/* Stand-in for a media library's DRM session; this one is in its error state. */
package unnamed;

public final class SessionReference {
    public final Exception error;

    public SessionReference(Exception error) {
        this.error = error;
    }
}
