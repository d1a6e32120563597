/* Stand-in for a media library's MIME type helpers. */
package unnamed;

public final class MimeUtil {
    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
