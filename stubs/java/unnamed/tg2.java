/* Stand-in for androidx ViewCompat: h hands content to the view (performReceiveContent) and returns what was not consumed. */
package unnamed;

public final class tg2 {
    public static ms1 h(w7 view, ms1 payload) {
        return view.onReceiveContent(payload);
    }
}
