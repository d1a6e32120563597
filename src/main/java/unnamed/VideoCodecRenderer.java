/*
 * Gathers no-op and default implementations of several interfaces, plus static helpers that map a
 * View's visibility and that create a MediaCodec with tracing. Most interface methods do nothing
 * or return a fixed value. a builds, configures and starts a codec, and e turns a finished task
 * into a Bundle or an IOException.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.io.IOException;

public final class VideoCodecRenderer implements l21, ed0, ul1, dw1, e52, m51, xp, uu {
    public static final VideoCodecRenderer DEFAULT = new VideoCodecRenderer(0);

    public VideoCodecRenderer() {
    }

    public VideoCodecRenderer(int unused) {
    }

    /**
     * A fully transparent view that is still VISIBLE reports INVISIBLE; every other case follows
     * its raw visibility code.
     */
    public static v12 getViewVisibility(View view) {
        view.getClass();
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return v12.INVISIBLE;
        }
        return convertVisibility(view.getVisibility());
    }

    /**
     * Maps View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other code goes to wk.f with a
     * message and returns null.
     */
    public static v12 convertVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility == View.GONE) {
                    return v12.GONE;
                }
                wk.f(ee0.d(visibility, "Unknown visibility "));
                return null;
            }
            return v12.INVISIBLE;
        }
        return v12.VISIBLE;
    }

    @Override
    public w92 G(int i, int i2) {
        return new s50();
    }

    public static MediaCodec createCodec(t7 config) throws IOException {
        String codecName = ((t51) config.j).a;
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec codec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return codec;
    }

    @Override
    public void i(int i, Object obj) {
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    @Override
    public void K(uw1 seekMap) {
    }

    @Override
    public void b() {
    }

    @Override
    public n51 a(t7 config) throws IOException {
        int flags;
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(config);
            Trace.beginSection("configureCodec");
            Surface surface = (Surface) config.m;
            if (surface != null) {
                flags = 0;
            } else {
                // The detached-surface flag is used only when there is no output surface,
                // config.j.h is set and the device runs API 35 or newer; otherwise configure gets 0.
                flags = ((t51) config.j).h && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE : 0;
            }
            mediaCodec.configure((MediaFormat) config.k, surface, (MediaCrypto) config.n, flags);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodec.start();
            Trace.endSection();
            return new wi1(mediaCodec, (la0) config.o);
        } catch (IOException | RuntimeException e) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    @Override
    public int j(rj0 format) {
        return 1;
    }

    @Override
    public boolean c(rj0 format) {
        return false;
    }

    @Override
    public g52 f(rj0 format) {
        // Every format is refused: c reports false and f always throws.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public long d() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void h() {
    }

    @Override
    public void x() {
    }

    @Override
    public Object e(qp2 task) throws IOException {
        // A successful task yields its Bundle. Otherwise the failure is logged at DEBUG under tag
        // Rpc when enabled and rethrown as an IOException with task.f() as cause.
        if (task.i()) {
            return task.g();
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.f())));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.f());
    }
}
