/*
 * Stand-in for the JSON data encoder (firebase-encoders-json): a and b map a class to the encoder
 * that turns its objects / values into JSON-able values, c is the fallback for any other class,
 * d says whether null map values are left out.
 */
package unnamed;

import java.util.Map;

public final class rx0 {
    public final Map<Class<?>, p11> a;
    public final Map<Class<?>, p11> b;
    public final p11 c;
    public final boolean d;

    public rx0(Map<Class<?>, p11> a, Map<Class<?>, p11> b, p11 c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
