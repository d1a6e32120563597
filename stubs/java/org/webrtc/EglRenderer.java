/*
 * Stand-in for WebRTC's EglRenderer: surface is its EGL surface; a and d are the bodies it posts to
 * its render thread for releaseEglSurface (then the completion callback) and release (then the latch).
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public Object surface;

    public static void a(EglRenderer renderer, Runnable completion) {
        renderer.surface = null;
        completion.run();
    }

    public static void d(EglRenderer renderer, CountDownLatch latch) {
        renderer.surface = null;
        latch.countDown();
    }
}
