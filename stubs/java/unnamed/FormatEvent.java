/* Stand-in for a media library's format change event. */
package unnamed;

public final class FormatEvent {
    public final Object format;

    public FormatEvent(Object format) {
        this.format = format;
    }
}
