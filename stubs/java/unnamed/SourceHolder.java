/* Stand-in for a media library's playlist entry: the latest timeline of its source. */
package unnamed;

public final class SourceHolder {
    public MediaTimeline timeline;
}
