/* Stand-in for a media library's base media source. */
package unnamed;

public abstract class SourceBase {
}
