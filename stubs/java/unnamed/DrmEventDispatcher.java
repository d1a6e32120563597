/* Stand-in for a media library's DRM event dispatcher. */
package unnamed;

public interface DrmEventDispatcher {
}
