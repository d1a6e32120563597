/* Stand-in for the Flutter key-event responder's callback: c says whether the framework handled the event. */
package unnamed;

public interface kl {
    void c(boolean handled);
}
