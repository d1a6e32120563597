/* Stand-in for a media library's track format. */
package unnamed;

public final class TrackFormat {
    public final String sampleMimeType;
    public final int sampleRate;
    public float frameRate = -1f;
    public Object extraInfo;
    public Object drmInitData;

    public TrackFormat(String sampleMimeType, int sampleRate) {
        this.sampleMimeType = sampleMimeType;
        this.sampleRate = sampleRate;
    }
}
