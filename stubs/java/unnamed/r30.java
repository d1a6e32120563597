/* Stand-in for a media library's track selection factory. */
package unnamed;

public interface r30 {
    gq1 a(int index, t92 group, int[] supports);
}
