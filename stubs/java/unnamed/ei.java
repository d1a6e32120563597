/* Stand-in for the Flutter key-event channel's reply callback. */
package unnamed;

public interface ei {
    void onKeyEventHandled(Object reply);
}
