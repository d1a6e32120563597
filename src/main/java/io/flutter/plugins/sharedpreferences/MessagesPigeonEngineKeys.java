/*
 * Assigns each Flutter engine a stable long key for this plugin's non-async pigeon messaging.
 * Non-zero engine ids come from EngineHandle.engineId or from reflectively calling method "a" on
 * PluginBindingHandle. Otherwise a synthetic negative key is allocated per messenger object. Its
 * weak caches and counter are independent of MessagesAsyncPigeonEngineKeys, so both classes hand
 * out -1 first. All map access is serialized on INSTANCE, the only instance the private
 * constructor permits.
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

final class MessagesPigeonEngineKeys {
    public static final long NO_KEY = Long.MIN_VALUE;
    public static final MessagesPigeonEngineKeys INSTANCE = new MessagesPigeonEngineKeys();
    /**
     * Resolved once through the synchronized lazy holder. It holds null when the lookup fails.
     */
    private static final LazyValue getEngineIdMethod$delegate;
    private static final WeakHashMap<Object, Long> messengerKeys;
    private static final WeakHashMap<PluginBindingHandle, Long> bindingKeys;
    // Synthetic keys count down from -1
    private static long nextSyntheticKey;

    static {
        a initializer = new a(1);
        getEngineIdMethod$delegate = new SynchronizedLazyValue(initializer);
        messengerKeys = new WeakHashMap<>();
        bindingKeys = new WeakHashMap<>();
        nextSyntheticKey = -1L;
    }

    private MessagesPigeonEngineKeys() {
    }

    /**
     * Repeats the reflective lookup on each call, bypassing the cached delegate value.
     */
    public static Method a() {
        return getEngineIdMethod_delegate$lambda$0();
    }

    /**
     * Uses the engine id reported by the binding when it is non-zero, otherwise a key
     * for the binding's messenger.
     */
    private final long computeKey(PluginBindingHandle engineBinding) {
        // A missing method, an exception or a reported 0 all fall back to the messenger key.
        Method getEngineIdMethod = getGetEngineIdMethod();
        if (getEngineIdMethod != null) {
            try {
                Object invoke = getEngineIdMethod.invoke(engineBinding, new Object[0]);
                // A null return fails the unboxing and is caught, leading to the same fallback.
                long longValue = (Long) invoke;
                if (longValue != 0L) {
                    return longValue;
                }
            } catch (Exception ignored) {
            }
        }
        MessengerHandle messenger = engineBinding.messenger;
        // Bindings with the same messenger object end up with the same key.
        return keyOfMessenger(messenger);
    }

    private static final Method getEngineIdMethod_delegate$lambda$0() {
        Method method = null;
        try {
            // On failure the method stays null, so reflection is skipped for good.
            method = PluginBindingHandle.class.getMethod("a");
        } catch (Exception ignored) {
        }
        return method;
    }

    private final Method getGetEngineIdMethod() {
        return (Method) ((SynchronizedLazyValue) getEngineIdMethod$delegate).value();
    }

    private final synchronized long keyOfMessenger(Object messenger) {
        Map messengerKeys = MessagesPigeonEngineKeys.messengerKeys;
        Object key = messengerKeys.get(messenger);
        if (key == null) {
            long nextSyntheticKey = MessagesPigeonEngineKeys.nextSyntheticKey;
            // For example, the first new messenger receives -1 and the counter becomes -2 for the
            // next one.
            MessagesPigeonEngineKeys.nextSyntheticKey = -1L + nextSyntheticKey;
            key = nextSyntheticKey;
            messengerKeys.put(messenger, key);
        }
        return ((Number) key).longValue();
    }

    public final synchronized long keyOf(EngineHandle engine) {
        long engineId = engine.engineId;
        // An engineId of 0 means there is no real id, so the executor object gets a synthetic key.
        if (engineId == 0L) {
            EngineExecutor executor = engine.executor;
            return keyOfMessenger(executor);
        }
        // The real id is stored under the executor, so later messenger lookups for that same
        // object return it.
        messengerKeys.put(engine.executor, engineId);
        return engineId;
    }

    public final synchronized long keyOf(PluginBindingHandle engineBinding) {
        Map bindingKeys = MessagesPigeonEngineKeys.bindingKeys;
        // The key is computed once per binding and reused while the binding remains reachable.
        Object key = bindingKeys.get(engineBinding);
        if (key == null) {
            key = INSTANCE.computeKey(engineBinding);
            bindingKeys.put(engineBinding, key);
        }
        return ((Number) key).longValue();
    }
}
