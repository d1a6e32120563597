/* Stand-in for Kotlin's FunctionReference: a callable reference bound to a receiver (only the receiver is read). */
package unnamed;

public abstract class gn1 implements jy0 {
    public final Object receiver;

    public gn1(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }

    public abstract jy0 computeReflected();
}
