/*
 * Stand-in for Kotlin's SynchronizedLazyImpl: k holds the value, or the sentinel t until a() first
 * runs the initializer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class pp0 {
    public static final Object t = new Object();
    public volatile Object k = t;
    private Function0<?> initializer;

    public pp0(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object a() {
        if (k == t) {
            k = initializer.invoke();
            initializer = null;
        }
        return k;
    }
}
