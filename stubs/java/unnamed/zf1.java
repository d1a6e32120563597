/* Stand-in for a source of the current track. */
package unnamed;

public interface zf1 {
    tx getCurrentTrack();
}
