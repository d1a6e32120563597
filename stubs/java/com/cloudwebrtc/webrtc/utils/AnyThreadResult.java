/* Stand-in for flutter_webrtc's AnyThreadResult: wraps a method-call result; b is its posted success. */
package com.cloudwebrtc.webrtc.utils;

import unnamed.MethodResult;

public final class AnyThreadResult {
    private final MethodResult result;

    public AnyThreadResult(MethodResult result) {
        this.result = result;
    }

    public static void b(AnyThreadResult wrapper, Object value) {
        wrapper.result.success(value);
    }
}
