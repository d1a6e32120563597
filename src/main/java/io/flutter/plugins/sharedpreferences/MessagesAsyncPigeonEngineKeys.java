/*
 * Assigns each Flutter engine a stable long key for this plugin's async pigeon messaging. A
 * non-zero engine id is used when available, taken from EngineHandle.engineId or from a reflective
 * call to method "a" on PluginBindingHandle. Otherwise each messenger object gets its own
 * synthetic negative key. Both caches are WeakHashMaps, so entries disappear once their keys are
 * unreachable. Every map access runs under the monitor of INSTANCE, the only instance the private
 * constructor allows. The counter and maps are separate from MessagesPigeonEngineKeys.
 */
package io.flutter.plugins.sharedpreferences;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.EngineExecutor;
import unnamed.EngineHandle;
import unnamed.LazyValue;
import unnamed.MessengerHandle;
import unnamed.PluginBindingHandle;
import unnamed.SynchronizedLazyValue;

final class MessagesAsyncPigeonEngineKeys {
    public static final long NO_KEY = Long.MIN_VALUE;
    public static final MessagesAsyncPigeonEngineKeys INSTANCE = new MessagesAsyncPigeonEngineKeys();
    /**
     * Resolved at most once through the synchronized lazy holder. It holds null when the method
     * lookup fails.
     */
    private static final LazyValue getEngineIdMethod$delegate;
    private static final WeakHashMap<Object, Long> messengerKeys;
    private static final WeakHashMap<PluginBindingHandle, Long> bindingKeys;
    // Synthetic keys count down from -1
    private static long nextSyntheticKey;

    static {
        a initializer = new a(0);
        getEngineIdMethod$delegate = new SynchronizedLazyValue(initializer);
        messengerKeys = new WeakHashMap<>();
        bindingKeys = new WeakHashMap<>();
        nextSyntheticKey = -1L;
    }

    private MessagesAsyncPigeonEngineKeys() {
    }

    /**
     * Runs the reflective lookup directly on every call. The cached result lives only in the lazy
     * delegate.
     */
    public static Method a() {
        return getEngineIdMethod_delegate$lambda$0();
    }

    /**
     * Uses the engine id reported by the binding when it is non-zero, otherwise a key
     * for the binding's messenger.
     */
    private final long computeKey(PluginBindingHandle engineBinding) {
        // If the method is missing, throws, or reports 0, the key falls back to the messenger.
        Method getEngineIdMethod = getGetEngineIdMethod();
        if (getEngineIdMethod != null) {
            try {
                Object invoke = getEngineIdMethod.invoke(engineBinding, new Object[0]);
                // A null result fails the unboxing, which is caught below and leads to the same
                // fallback.
                long longValue = (Long) invoke;
                if (longValue != 0L) {
                    return longValue;
                }
            } catch (Exception ignored) {
            }
        }
        MessengerHandle messenger = engineBinding.messenger;
        // Bindings that share one messenger object therefore share one key.
        return keyOfMessenger(messenger);
    }

    private static final Method getEngineIdMethod_delegate$lambda$0() {
        Method method = null;
        try {
            // If the lookup fails, the method stays null for the life of the process and
            // reflection is never tried again.
            method = PluginBindingHandle.class.getMethod("a");
        } catch (Exception ignored) {
        }
        return method;
    }

    private final Method getGetEngineIdMethod() {
        return (Method) ((SynchronizedLazyValue) getEngineIdMethod$delegate).value();
    }

    private final synchronized long keyOfMessenger(Object messenger) {
        Map messengerKeys = MessagesAsyncPigeonEngineKeys.messengerKeys;
        Object key = messengerKeys.get(messenger);
        if (key == null) {
            long nextSyntheticKey = MessagesAsyncPigeonEngineKeys.nextSyntheticKey;
            // For example, the first unseen messenger gets -1 and the counter moves to -2, so the
            // next one gets -2.
            MessagesAsyncPigeonEngineKeys.nextSyntheticKey = -1L + nextSyntheticKey;
            key = nextSyntheticKey;
            messengerKeys.put(messenger, key);
        }
        return ((Number) key).longValue();
    }

    public final synchronized long keyOf(EngineHandle engine) {
        long engineId = engine.engineId;
        // An engineId of 0 means the engine reported no id, so a synthetic key is assigned per
        // executor object.
        if (engineId == 0L) {
            EngineExecutor executor = engine.executor;
            return keyOfMessenger(executor);
        }
        // Recording the real id here makes later messenger lookups for this same executor object
        // return it instead of allocating a synthetic key.
        messengerKeys.put(engine.executor, engineId);
        return engineId;
    }

    public final synchronized long keyOf(PluginBindingHandle engineBinding) {
        Map bindingKeys = MessagesAsyncPigeonEngineKeys.bindingKeys;
        // computeKey runs only once per binding while that binding stays reachable. Later calls
        // read the cached key.
        Object key = bindingKeys.get(engineBinding);
        if (key == null) {
            key = INSTANCE.computeKey(engineBinding);
            bindingKeys.put(engineBinding, key);
        }
        return ((Number) key).longValue();
    }
}
