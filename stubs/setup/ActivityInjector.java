// Stands in for the ad SDK's per-activity setup run before onCreate; there is nothing to set up.
package setup;

import android.app.Activity;

public class ActivityInjector {
    public static void inject(Activity activity) {
    }
}
