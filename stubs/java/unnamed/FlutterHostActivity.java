/*
 * Stand-in for the Flutter embedding's host activity (FlutterFragmentActivity). onCreate attaches
 * the "flutter_fragment" fragment, whose delegate creates the engine (EngineHandle) and hands it to
 * configureEngine; hostedFragment is set after that, as on a restore in the real embedding. Tests play
 * Dart through the engine's messenger: see MessengerHandle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class FlutterHostActivity extends Activity {
    public FlutterHostFragment hostedFragment;
    private final Fragments fragments = new Fragments();

    public abstract void configureEngine(EngineHandle engine);

    public final Fragments fragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FlutterHostFragment fragment = (FlutterHostFragment) fragments.findByTag("flutter_fragment");
        if (fragment == null) {
            fragment = new FlutterHostFragment();
            fragments.byTag.put("flutter_fragment", fragment);
        }
        fragment.delegate.attach(this);
        hostedFragment = fragment;
    }

    /** The fragments this activity holds, by tag. */
    public static final class Fragments {
        final Map<String, Object> byTag = new HashMap<>();

        public Object findByTag(String tag) {
            return byTag.get(tag);
        }
    }
}
