/* Stand-in for a media library's image MIME type check. */
package unnamed;

public final class fq {
    public static boolean g(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
