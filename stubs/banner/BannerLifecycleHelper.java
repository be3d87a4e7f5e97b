// Stands in for the ad SDK's banner pause/resume around full-screen ads; there are no banners to pause.
package banner;

import android.app.Activity;

public class BannerLifecycleHelper {
    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }
}
