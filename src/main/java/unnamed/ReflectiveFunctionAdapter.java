/*
 * gn1 subclass whose invoke returns the receiver's simple class name and whose computeReflected
 * returns this after touching cq1.a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ReflectiveFunctionAdapter extends gn1 implements Function0<Object> {
    public ReflectiveFunctionAdapter(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final jy0 computeReflected() {
        cq1.a.getClass();
        return this;
    }
}
