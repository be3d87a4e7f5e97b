// Stands in for the ad SDK's interstitial ad overlay: nothing loads, so show gives no ad.
package app.startup;

import android.app.Activity;

public class InterstitialAd {
    public static InterstitialAd show(Activity activity) {
        return null;
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
