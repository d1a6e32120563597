/* Stand-in for a media library's adaptive selection of one track of a group. */
package unnamed;

public final class l30 {
    public final int rendererIndex;
    public final t92 group;
    public final int trackIndex;
    public final p30 selector;
    public final int support;
    public final boolean enableRandom;
    public final h30 meter;
    public final int bitrate;

    public l30(int rendererIndex, t92 group, int trackIndex, p30 selector, int support, boolean enableRandom, h30 meter, int bitrate) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.selector = selector;
        this.support = support;
        this.enableRandom = enableRandom;
        this.meter = meter;
        this.bitrate = bitrate;
    }
}
