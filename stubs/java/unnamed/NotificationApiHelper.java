// Stands in for the API 26 helper called before the screen-share channel is made.
package unnamed;

public final class NotificationApiHelper {
    /** The caller builds and registers the channel itself, so nothing is left to do here. */
    public static void checkChannelApi() {
    }
}
