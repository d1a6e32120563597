/* Stand-in for Kotlin's SynchronizedLazyImpl: runs the initializer once, under a lock, and keeps its result (null too). */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazyValue implements LazyValue {
    private Function0<?> initializer;
    private Object value;

    public SynchronizedLazyValue(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object value() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
