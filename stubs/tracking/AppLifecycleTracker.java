// Stands in for the ad SDK's foreground tracker that shows an app-open ad when the app comes back; no ad
// loads, so it only keeps the resumed screen.
package tracking;

import android.app.Activity;

public class AppLifecycleTracker {
    private static Activity current;

    public static void start(Activity activity, long resumeAdDelay) {
        current = activity;
    }

    public static void onResume(Activity activity) {
        current = activity;
    }
}
