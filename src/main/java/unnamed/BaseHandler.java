/*
 * Gives BaseMessage subclasses constructors that always pass 0 to the superclass.
 */
package unnamed;

public abstract class BaseHandler extends BaseMessage {
    public BaseHandler() {
        super(0);
    }

    public BaseHandler(int i) {
        super(0);
    }
}
