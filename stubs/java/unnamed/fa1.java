/* Stand-in for Flutter's MethodCall: a = method name, a(key) = that argument of a Map (or null). */
package unnamed;

import java.util.Map;

public final class fa1 {
    public final String a;
    public final Object b;

    public fa1(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    public Object a(String key) {
        return b == null ? null : ((Map) b).get(key);
    }
}
