/* Stand-in for the main-thread executor and handler (Play services' TaskExecutors.MAIN_THREAD). */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Executor EXECUTOR = handler::post;
}
