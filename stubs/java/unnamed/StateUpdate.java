/* Stand-in for a media library's playback info update from the playback thread. */
package unnamed;

public final class StateUpdate {
    public final int count;
    public final boolean positionDiscontinuity;
    public final int reason;
    public final Object state;

    public StateUpdate(int count, boolean positionDiscontinuity, int reason, Object state) {
        this.count = count;
        this.positionDiscontinuity = positionDiscontinuity;
        this.reason = reason;
        this.state = state;
    }
}
