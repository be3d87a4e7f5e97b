// Stands in for the ad SDK's app-open ad at start: the ad never loads, so loading completes at once and
// the listener goes on with the start.
package openads;

import android.content.Context;

import app.ui.AppBaseActivity;

public class OpaHelper {
    private static boolean completed;

    public static void loadAd(Context context, AppBaseActivity listener) {
        completed = true;
        listener.onAdOPACompleted();
    }

    public static void preload(Context context) {
    }

    public static boolean isCompleted() {
        return completed;
    }

    public static boolean isShowing() {
        return false;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
