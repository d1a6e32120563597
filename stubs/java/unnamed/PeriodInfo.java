/* Stand-in for a media library's timeline period: its window and its offset in that window. */
package unnamed;

public final class PeriodInfo {
    public int windowIndex;
    public long offsetUs;
}
