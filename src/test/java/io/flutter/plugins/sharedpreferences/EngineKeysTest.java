/*
 * Checks how the two engine-key registries turn handles into long keys. A nonzero engine id is
 * used as the key itself. A handle with id 0 gets a synthetic key that stays the same on repeat
 * lookups. A binding with id 0 takes its messenger's key. Each registry hands out its own
 * synthetic keys, so one handle can hold different keys in the two.
 */
package io.flutter.plugins.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import unnamed.EngineHandle;
import unnamed.MessengerHandle;
import unnamed.PluginBindingHandle;
import unnamed.PluginRegistrant;

public class EngineKeysTest {
    @Test
    public void engineIdsAreKeysAndOthersGetStableSyntheticKeys() {
        EngineHandle none = new EngineHandle(0), other = new EngineHandle(0);
        // The singletons keep their state across tests, so only differences between keys are
        // asserted, never absolute values. Each new handle gets the previous synthetic key minus
        // one.
        long key = MessagesPigeonEngineKeys.INSTANCE.keyOf(none);
        assertEquals(key, MessagesPigeonEngineKeys.INSTANCE.keyOf(none));
        assertEquals(key - 1, MessagesPigeonEngineKeys.INSTANCE.keyOf(other));
        assertEquals(7, MessagesPigeonEngineKeys.INSTANCE.keyOf(new EngineHandle(7)));
        long asyncKey = MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(other);
        assertEquals(asyncKey, MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(other));
        assertEquals(asyncKey - 1, MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(none));
        // After registration, the plugin resolves to its engine's key in both registries.
        PluginRegistrant.registerAll(none);
        assertEquals(key, MessagesPigeonEngineKeys.INSTANCE.keyOf(none.plugins.get(0)));
        assertEquals(asyncKey - 1, MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(none.plugins.get(0)));
    }

    @Test
    public void bindingsUseTheEngineIdOrTheirMessengersKey() {
        MessengerHandle messenger = new MessengerHandle();
        assertEquals(5, MessagesPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 5)));
        assertEquals(9, MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 9)));
        long shared = MessagesPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 0));
        assertTrue(shared < 0);
        assertEquals(shared, MessagesPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 0)));
        long asyncShared = MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 0));
        assertEquals(asyncShared, MessagesAsyncPigeonEngineKeys.INSTANCE.keyOf(new PluginBindingHandle(messenger, 0)));
    }
}
