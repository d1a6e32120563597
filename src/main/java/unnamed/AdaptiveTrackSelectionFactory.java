/*
 * Builds a list with one l30 per track in a group, and all of them share a single new h30 built
 * from trackGroup and selector.
 */
package unnamed;

public final class AdaptiveTrackSelectionFactory implements r30 {
    public final int[] bitrates;
    public final boolean enableRandom;
    public final u30 trackGroup;
    public final p30 selector;

    public AdaptiveTrackSelectionFactory(u30 trackGroup, p30 selector, boolean enableRandom, int[] bitrates) {
        this.trackGroup = trackGroup;
        this.selector = selector;
        this.enableRandom = enableRandom;
        this.bitrates = bitrates;
    }

    @Override
    public final gq1 a(int i, t92 group, int[] supports) {
        this.trackGroup.getClass();
        h30 bandwidthMeter = new h30(this.trackGroup, this.selector);
        // i must index bitrates, and supports needs at least group.a entries; e.g. a group of
        // three tracks yields three l30 using supports[0..2] and the same bitrate.
        int bitrate = this.bitrates[i];
        mu0 builder = ou0.i();
        for (int index = 0; index < group.a; index++) {
            builder.b(new l30(i, group, index, this.selector, supports[index], this.enableRandom, bandwidthMeter, bitrate));
        }
        return builder.g();
    }
}
