/* A mutable int shared by the reposts of replyWhenScreenShareReady (milliseconds waited so far). */
package unnamed;

public final class IntHolder {
    public int value;
}
