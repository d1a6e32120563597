/* Stand-in for a media library's relay of format information to a listener. */
package unnamed;

public final class FormatRelay {
    public final Listener listener;

    public interface Listener {
        void onFormatInfo(Object info);
    }

    public FormatRelay(Listener listener) {
        this.listener = listener;
    }
}
