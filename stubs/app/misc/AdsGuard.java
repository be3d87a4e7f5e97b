// Stands in for the ad SDK's guard that says whether an ad may be shown now; no ad is ever shown.
package app.misc;

public class AdsGuard {
    public static boolean canShowAds() {
        return false;
    }
}
