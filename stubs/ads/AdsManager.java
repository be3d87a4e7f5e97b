// Stands in for the ad SDK's configuration manager (app, banner, interstitial, native, app-open and splash
// ids): it keeps what it is given; no ad is ever loaded.
package ads;

import android.app.Application;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private boolean adsEnabled;
    private boolean purchased;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdsEnabled() {
        return adsEnabled && !purchased;
    }

    public AdsManager setContext(Application application) {
        return this;
    }

    public AdsManager setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
        return this;
    }

    public AdsManager setBannerEnabled(boolean enabled) {
        return this;
    }

    public AdsManager setInterstitialEnabled(boolean enabled) {
        return this;
    }

    public AdsManager setNativeEnabled(boolean enabled) {
        return this;
    }

    public AdsManager setAppId(String id) {
        return this;
    }

    public AdsManager setRewardId(String id) {
        return this;
    }

    public AdsManager setBannerId(String id) {
        return this;
    }

    public AdsManager setInterstitialId(String id) {
        return this;
    }

    public AdsManager setNativeId(String id) {
        return this;
    }

    public AdsManager setAppOpenId(String id) {
        return this;
    }

    public AdsManager setSplashId(String id) {
        return this;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
