/* Stand-in for flutter_webrtc's AnyThreadResult: wraps a method-call result; b is its posted success. */
package com.cloudwebrtc.webrtc.utils;

import unnamed.ra1;

public final class AnyThreadResult {
    private final ra1 result;

    public AnyThreadResult(ra1 result) {
        this.result = result;
    }

    public static void b(AnyThreadResult wrapper, Object value) {
        wrapper.result.success(value);
    }
}
