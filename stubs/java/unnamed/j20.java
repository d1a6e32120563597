/* Stand-in for the seek map of an Ogg stream, backed by its seeker. */
package unnamed;

public final class j20 implements uw1 {
    public final OggPageSeeker seeker;

    public j20(OggPageSeeker seeker) {
        this.seeker = seeker;
    }
}
