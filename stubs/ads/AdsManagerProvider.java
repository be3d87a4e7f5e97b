// Stands in for the ad SDK's ad provider (banner, interstitial, exit and app-open ads): initialising answers
// at once, and no ad ever loads, so nothing is shown.
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdListener;
import app.adunits.AdController;
import banner.BannerAdView;

public class AdsManagerProvider {
    private static final AdsManagerProvider INSTANCE = new AdsManagerProvider();

    public static AdsManagerProvider getInstance() {
        return INSTANCE;
    }

    public AdsManagerProvider initialize(Application application, Runnable onInitialized) {
        onInitialized.run();
        return this;
    }

    public AdsManagerProvider setInterstitialCapping(long capping) {
        return this;
    }

    public AdsManagerProvider setInterstitialDelay(long delay) {
        return this;
    }

    public void register(int key) {
    }

    public void setRedmiDevice(int key, boolean redmi) {
    }

    public void loadInterstitialAd(AdListener listener) {
    }

    public void loadInterstitialAdWithActivity(Activity activity, AdListener listener) {
    }

    public void loadExitAd(Context context, ViewGroup container) {
    }

    public BannerAdView getBannerAd(Context context) {
        return null;
    }

    public void showBanner(ViewGroup container) {
        container.setVisibility(View.GONE);
    }

    public void removeAds() {
    }

    public void removeAd(ViewGroup container) {
    }

    public void showAd(Activity activity, ViewGroup container) {
        container.setVisibility(View.GONE);
    }

    public void setAppRestarting(boolean restarting) {
    }

    public void destroy() {
    }

    public AdController getOpenAdController() {
        return null;
    }

    public AdController createOpenAdController(Context context, AdListener listener) {
        return null;
    }
}
