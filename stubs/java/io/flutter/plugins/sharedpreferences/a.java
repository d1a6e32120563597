/* Stand-in for the plugin's lambda class: the lazy initializer of the engine-id method lookup (kind 0 async keys, 1 plain keys). */
package io.flutter.plugins.sharedpreferences;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

final class a implements Function0<Method> {
    private final int kind;

    a(int kind) {
        this.kind = kind;
    }

    @Override
    public Method invoke() {
        return kind == 0 ? MessagesAsyncPigeonEngineKeys.a() : MessagesPigeonEngineKeys.a();
    }
}
