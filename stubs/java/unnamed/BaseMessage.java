/* Stand-in for the message base class; the int is its kind. */
package unnamed;

public abstract class BaseMessage {
    public final int kind;

    public BaseMessage(int kind) {
        this.kind = kind;
    }
}
