// Stands in for the ad SDK's per-screen ad lifecycle keeper: screens register and unregister, and loading
// does nothing since no ad ever loads.
package adcontrol;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdLifecycleManager {
    private static AdLifecycleManager instance;
    private final Set<Integer> keys = new HashSet<>();

    public static synchronized AdLifecycleManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLifecycleManager();
        }
        return instance;
    }

    public void register(int key) {
        keys.add(key);
    }

    public void unregister(int key) {
        keys.remove(key);
    }

    public void load() {
    }
}
