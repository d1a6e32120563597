/* Stand-in for a media library's extractor output: tracks, their end, and the seek map. */
package unnamed;

public interface ed0 {
    w92 G(int id, int type);

    void x();

    void K(uw1 seekMap);
}
