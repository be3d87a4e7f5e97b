package attrs;

import android.app.Activity;
import android.app.Application;

import app.ui.AppBaseActivity;

/**
 * Application base that keeps whether one of the app's screens is in front.
 */
public class AppBase extends Application {
    private boolean appForeground;

    public boolean isAppForeground() {
        return appForeground;
    }

    public void setAppForeground(Activity activity, boolean foreground) {
        boolean wasForeground = appForeground;
        appForeground = foreground;
        if (wasForeground && !foreground && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).onAppPaused();
        }
    }
}
