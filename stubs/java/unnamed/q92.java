/* Stand-in for a media library's track; g is its MIME type. */
package unnamed;

public final class q92 {
    public final String g;

    public q92(String g) {
        this.g = g;
    }
}
