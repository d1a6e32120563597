/* Stand-in for a media library's extractor flags b (1024: leave out image tracks). */
package unnamed;

public final class pb1 {
    public final int b;

    public pb1(int b) {
        this.b = b;
    }
}
