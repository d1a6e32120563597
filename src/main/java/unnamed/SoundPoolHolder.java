/*
 * Pairs a SoundPool with two maps, soundIds and streamIds, each a LinkedHashMap wrapped by
 * Collections.synchronizedMap. Single calls lock the map and iteration keeps insertion order, but
 * iterating still needs a manual lock on the map.
 */
package unnamed;

import android.media.SoundPool;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundPoolHolder {
    public final Map soundIds;
    public final SoundPool soundPool;
    public final Map streamIds;

    public SoundPoolHolder(SoundPool soundPool) {
        this.soundPool = soundPool;
        Map synchronizedMap = Collections.synchronizedMap(new LinkedHashMap());
        synchronizedMap.getClass();
        this.soundIds = synchronizedMap;
        Map synchronizedMap2 = Collections.synchronizedMap(new LinkedHashMap());
        synchronizedMap2.getClass();
        this.streamIds = synchronizedMap2;
    }
}
