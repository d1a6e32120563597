/* Stand-in for a media library's video decoder holder: the rate sink of its output. */
package unnamed;

public final class DecoderHolder {
    public final RateSink rateSink;

    public DecoderHolder(RateSink rateSink) {
        this.rateSink = rateSink;
    }
}
