/* Stand-in for a media library's bandwidth meter shared by the selections of one group. */
package unnamed;

public final class h30 {
    public final u30 trackGroup;
    public final p30 selector;

    public h30(u30 trackGroup, p30 selector) {
        this.trackGroup = trackGroup;
        this.selector = selector;
    }
}
