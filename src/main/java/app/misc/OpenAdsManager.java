/*
 * Decides whether to show an app-open ad when the app comes back from the background, and then
 * shows it or loads one. markAppStart stamps the process start. recordAdShown stores when an ad
 * was last shown. isAdCooldownElapsed compares both against remote-config delays.
 * showOpenAdOnResume runs the eligibility checks first. If the provider's controller is ready,
 * showAd configures it and defers the actual show to the UI thread; otherwise loadAd creates and
 * loads a controller so a later resume can find it ready.
 */
package app.misc;

import ads.AdsManagerProvider;
import app.adunits.AdController;
import app.analytics.Analytics;
import app.base.BaseAdActivity;
import config.AppConfig;
import utils.DateFormatUtils;
import utils.PreferenceStore;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.utils.AppUtils;

/**
 * Manages showing ads on app open/resume.
 */
public final class OpenAdsManager {

    public static final OpenAdsManager INSTANCE = new OpenAdsManager();
    /**
     * Zero means markAppStart has not run in this process, which keeps isAdCooldownElapsed
     * returning false.
     */
    private static long appStartTime = 0L;

    private OpenAdsManager() {
    }

    public static final void markAppStart() {
        appStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Both stored and current values are elapsedRealtime readings (milliseconds since boot). They
     * are compared directly against the config values.
     */
    private final boolean isAdCooldownElapsed(Context context) {
        Long lastShownTimestamp = PreferenceStore.getLong(context, "app_open_ads_showed_timestamp", 0L);
        long currentElapsedRealtime = SystemClock.elapsedRealtime();
        // elapsedRealtime restarts at boot, so a stored value larger than now comes from before a
        // reboot and is treated as never shown.
        if (lastShownTimestamp > currentElapsedRealtime) {
            lastShownTimestamp = 0L;
        }
        // Example: last shown at 10000, now 50000, interval 30000 gives a difference of 40000,
        // which is greater than 30000, so the cooldown has passed.
        boolean cooldownPassed = (currentElapsedRealtime - lastShownTimestamp) > AppConfig.getInstance().getOpenAdsInterval();
        boolean startDelayPassed = (SystemClock.elapsedRealtime() - appStartTime) > AppConfig.getInstance().getOpenAdsStartDelay();
        return (appStartTime > 0) && cooldownPassed && startDelayPassed;
    }

    public static final boolean isAdLoaded() {
        AdController adController = AdsManagerProvider.getInstance().getOpenAdController();
        return adController != null && adController.isLoaded();
    }

    /**
     * Builds a controller with the same loading view and container id that showAd uses, then
     * starts loading without showing.
     */
    private final void loadAd(Context context) {
        AdController adController = AdsManagerProvider.getInstance().createOpenAdController(context, null);
        if (adController != null) {
            if (!adController.hasLoadingView()) {
                adController.setLoadingView(View.inflate(context, R.layout.activity_ads_open, null));
            }
            adController.setAdContainerId(R.id.native_ad_container);
            adController.loadAd();
        }
    }

    /**
     * The controller is pointed at the activity's overlay container and reset before the overlay
     * is made visible.
     */
    private final void showAd(AdController adController, BaseAdActivity activity) {
        adController.setActivity(activity);
        if (!adController.hasLoadingView()) {
            adController.setLoadingView(View.inflate(activity, R.layout.activity_ads_open, null));
        }
        adController.setAdContainerId(R.id.native_ad_container);
        adController.setAdListener(null);
        adController.setContainer(activity.getOpenAdContainer());
        adController.prepareShow();
        adController.resetState();
        activity.showOpenAdOverlay();
        // Posting defers show() to a later turn of the root view's message queue, after
        // showOpenAdOverlay and the setup above have returned.
        activity.getRootContainer().post(() -> showAdInActivity(adController, activity));
    }

    private static final void showAdInActivity(AdController adController, BaseAdActivity activity) {
        adController.show(activity, true);
    }

    /**
     * isAdCooldownElapsed measures its cooldown from the value written here. Until it is written,
     * the default 0 makes the cooldown compare the whole time since boot with the interval.
     */
    public final void recordAdShown(Context context) {
        PreferenceStore.putLong(context, "app_open_ads_showed_timestamp", SystemClock.elapsedRealtime());
    }

    /**
     * Tries to show an open ad when the app resumes from background.
     * Returns true if an ad was displayed.
     */
    public final boolean showOpenAdOnResume(BaseAdActivity activity) {

        // Check eligibility: not premium, remote config enabled, connected, ads allowed, cooldown passed
        if (!(AppUtils.isNotPremium(activity) &&
                AppConfig.getInstance().isOpenAdsEnabled() &&
                DateFormatUtils.isNetworkConnected(activity) &&
                AdsGuard.canShowAds() &&
                isAdCooldownElapsed(activity))) {
            return false;
        }

        // A controller that is missing or not ready falls to the else branch, so this resume shows
        // nothing but triggers a load.
        AdController adController = AdsManagerProvider.getInstance().getOpenAdController();
        if (adController != null && adController.isReadyToShow()) {
            Analytics.logEvent("showOpenAdsWhenResumeFromBackground");
            activity.prepareForOpenAd();
            showAd(adController, activity);
            return true;
        } else {
            // Ad not ready, start loading for next time
            loadAd(activity);
        }
        return false;
    }
}
