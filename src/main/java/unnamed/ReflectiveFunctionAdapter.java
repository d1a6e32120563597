/*
 * gn1 subclass whose a returns the receiver's simple class name and whose computeReflected returns
 * this after touching cq1.a.
 */
package unnamed;

public final class ReflectiveFunctionAdapter extends gn1 implements ql0 {
    public ReflectiveFunctionAdapter(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Object a() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final jy0 computeReflected() {
        cq1.a.getClass();
        return this;
    }
}
