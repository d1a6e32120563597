/* Stand-in for flutter_webrtc's AnyThreadSink: wraps an event sink; a is its posted success. */
package com.cloudwebrtc.webrtc.utils;

import java.util.function.Consumer;

public final class AnyThreadSink {
    private final Consumer<Object> sink;

    public AnyThreadSink(Consumer<Object> sink) {
        this.sink = sink;
    }

    public static void a(AnyThreadSink wrapper, Object event) {
        wrapper.sink.accept(event);
    }
}
