/* Stand-in for a media library's media period id: the period uid and its ad group (-1 outside ads). */
package unnamed;

public final class PeriodId {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    public boolean matches(PeriodId other) {
        return uid.equals(other.uid) && adGroupIndex == other.adGroupIndex;
    }
}
