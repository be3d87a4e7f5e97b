/*
 * Hosts the main weather screen: a weather fragment, a side menu drawer, a no-data view and a
 * startup spinner, while running the startup consent and ad flow, handling incoming intents and
 * deciding what the back key does. onCreate builds the view binding and presenter, starts the
 * startup queue and calls startAdsFlow. That flow either requests consent through consentListener
 * or goes straight to initializeMobileAds, and every path ends in onAdOPACompleted.
 * onAdOPACompleted hides the spinner and only then handles intent extras for warnings and alerts.
 * The fields consentStatus and opaStatus are shared by these callbacks and keep forms and loads
 * from being started twice.
 */
package com.studio.weather.forecast.ui.main;

import ads.AdsManagerProvider;
import ads.ConsentForm;
import ads.ConsentListener;
import ads.ConsentManager;
import ads.ConsentStatus;

import adcontrol.AdLifecycleManager;
import network.NetworkStateHelper;

import app.events.EventMessage;
import app.events.EventType;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.Analytics;
import config.AppConfig;

import openads.OpaHelper;
import app.misc.OpenAdsManager;
import app.misc.AppOpenAdState;

import warning.WarningMessage;

import utils.DateFormatUtils;
import utils.Logger2;

import kotlin.Unit;

import banner.BannerAdView;
import banner.BannerLifecycleHelper;

import tracking.AppLifecycleTracker;

import setup.ActivityInjector;

import rating.RateAppHelper;

import app.settings.AppPreferences;

import services.BackgroundTasks;

import versioning.VersionReporter;

import app.base.BaseActivity;
import app.common.DeviceSettings;
import app.common.FragmentStackUtils;
import app.common.WeatherUtils;
import consent.ConsentError;
import app.home.WeatherFragment;
import app.startup.MainView;
import app.startup.StartupQueueHelper;
import app.ui.binding.NavDrawerBinding;

import warningdialog.WarningDialogHelper;

import menu.MenuFragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.studio.weather.forecast.BaseApplication;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningHelper;
import com.studio.weather.forecast.models.OPAStatus;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weather.forecast.ui.widgets.WidgetSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * Bound to the looper of the constructing thread, or to the main looper if that thread has
     * none. All delayed work (intent extras, the other ads, finishing after exit) is posted here,
     * so the single removeCallbacksAndMessages(null) in onDestroy cancels all of it.
     */
    private final Handler mainHandler = new Handler(
            Looper.myLooper() != null
                    ? Looper.myLooper()
                    : Looper.getMainLooper());

    /**
     * Kept as one Runnable instance so that scheduleInitOtherAds can remove an earlier post of the
     * same object before posting it again; a new lambda on each call would not match in
     * removeCallbacks.
     */
    private final Runnable initOtherAdsRunnable = this::runInitOtherAds;

    /**
     * Set by onExitConfirmed and onDestroy. handleDelayedWarning and onAdOPACompleted read it to
     * skip UI work once the activity is closing. It is volatile, so a write made on one thread is
     * seen by reads on other threads.
     */
    private volatile boolean destroyed = false;
    /**
     * Set when widget settings were asked for while an app-open ad was on screen; onResume opens
     * them later and then clears this flag.
     */
    private boolean pendingWidgetSettings = false;
    /**
     * Allows the rate dialog to show at most once per activity instance, however many times back
     * is pressed.
     */
    private boolean rateDialogShown = false;
    /**
     * Last known connectivity, so connectivityReceiver reacts only to a change from disconnected
     * to connected and not to every broadcast.
     */
    private boolean networkConnected = false;

    private ConsentForm consentHelper;
    /**
     * The consent state moves from REQUESTING (waitForConsentStatus) to UPDATED when the form
     * loads, then to SHOWING, and ends as GATHERED or TIMEOUT. onBackPressed and maybeReloadOpaAd
     * both hold back while the state is REQUESTING or SHOWING.
     */
    private ConsentStatus consentStatus = ConsentStatus.NONE;

    /**
     * Stays NONE until loadOpaAd sets LOADING. Once onAdOPACompleted sets COMPLETED, later calls
     * to it only hide the spinner.
     */
    private OPAStatus opaStatus = OPAStatus.NONE;

    /**
     * Receives the callbacks of consentHelper.requestConsent. Each callback first returns if the
     * activity is finishing or destroyed, because it can arrive after the UI is gone.
     */
    private final ConsentListener consentListener =
            new ConsentListener() {

                @Override
                public void onTimeout() {
                    // Nếu Activity đã kết thúc hoặc bị destroy thì bỏ qua.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    Logger2.log("Request consent status timeout");

                    // Only a request that is still pending can time out. If the form has already
                    // loaded or is showing, the state and the spinner are left to that path.
                    if (consentStatus == ConsentStatus.REQUESTING) {
                        consentStatus = ConsentStatus.TIMEOUT;
                        hideLoadingView();
                    }
                }

                @Override
                public void onComplete(ConsentError consentError) {
                    // Nếu Activity đã kết thúc hoặc bị destroy thì bỏ qua.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    Logger2.log(
                            "consentGatheringComplete, canRequestAds = " + consentHelper.canRequestAds());

                    // Hoàn tất việc lấy trạng thái consent.
                    onConsentCompleted();

                    // A visible form keeps the SHOWING state, so it is not marked gathered early;
                    // the form's own callback, showConsentError, sets GATHERED when it ends.
                    if (consentStatus != ConsentStatus.SHOWING) {
                        consentStatus = ConsentStatus.GATHERED;
                    }
                }

                @Override
                public void onFormLoaded(ConsentForm consentForm) {
                    // Nếu Activity đã kết thúc hoặc bị destroy thì bỏ qua.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    Logger2.log("consentFormLoaded");

                    // Không hiển thị lại form nếu form đang được hiển thị.
                    if (consentStatus == ConsentStatus.SHOWING) {
                        return;
                    }

                    // UPDATED records that a form is available even when the activity is not
                    // started yet and the form is not shown now.
                    consentStatus = ConsentStatus.UPDATED;

                    // Chỉ hiển thị form khi Activity đang ở trạng thái phù hợp.
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        return;
                    }

                    // Posting runs showForm on a later turn of the message loop instead of inside
                    // the listener callback.
                    mainHandler.post(() -> showConsentForm(consentForm));
                }

                // showForm returning false means the form was not displayed; the ad stage is then
                // ended directly, with no ads initialisation. Otherwise the state stays SHOWING
                // until showConsentError runs.
                private void showConsentForm(ConsentForm consentForm) {
                    // Nếu không hiển thị được thì coi như quá trình consent đã hoàn tất.
                    if (!consentForm.showForm(
                            MainActivity.this,
                            this::showConsentError
                    )) {
                        onAdOPACompleted();
                        return;
                    }

                    consentStatus = ConsentStatus.SHOWING;
                }

                // Passed to showForm as its result callback. Any error is only logged; consent is
                // completed and the state becomes GATHERED either way.
                private void showConsentError(ConsentError consentError) {
                    if (consentError != null) {
                        Logger2.log("Show error: " + consentError.getMessage());
                    }

                    onConsentCompleted();

                    consentStatus = ConsentStatus.GATHERED;
                }
            };

    /**
     * Created in initPermissionHelper. Its pending state is checked by locationReceiver,
     * onRequestPermissionsResult and dismissPermissionDialog.
     */
    private StartupQueueHelper interstitialHelper;
    private MainPresenter navigationHelper;
    /**
     * Registered for CONNECTIVITY_ACTION. When the network becomes available while
     * networkConnected was false, the ad and consent flow is retried. networkConnected is updated
     * afterwards, so the next broadcast is compared with the current state. Exceptions are logged
     * so the receiver never throws.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (DateFormatUtils.isNetworkAvailable(context) && !networkConnected) {
                    loadAdsWhenNetworkConnected();
                }

                networkConnected = NetworkUtils.isConnected();
            } catch (Exception e) {
                Logger2.error(e);
            }

        }
    };
    /**
     * Runs when the location providers change and does nothing unless GPS is now on. It then
     * clears the presenter's location request, passes the result to a pending startup queue and
     * cancels the weather fragment's chart task.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean gpsEnabled = DeviceSettings.isGpsEnabled(context);

            if (!gpsEnabled) {
                return;
            }

            if (navigationHelper != null) {
                navigationHelper.dismissLocationRequest();
            }

            if (interstitialHelper != null
                    && interstitialHelper.isPending()) {
                interstitialHelper.onRequestPermissionResult();
            }

            if (homeFragment != null) {
                homeFragment.cancelChartTask();
            }
        }
    };
    private WarningDialogHelper warningDialogHelper;
    private NavDrawerBinding binding;
    private BannerAdView bannerAd;
    private MenuFragment menuFragment;
    private WeatherFragment homeFragment;

    /**
     * Called on the background thread started in onCreate; any registration error is ignored.
     */
    private void registerNetworkReceiver() {
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts an INTERSTITIAL_LOADING event with payload FALSE on the default EventBus;
     * onAdOPACompleted calls it once, when the activity is not destroyed.
     */
    private void showInterstitialLoading() {
        EventMessage message = new EventMessage(EventType.INTERSTITIAL_LOADING);
        message.setPayload(Boolean.FALSE);

        EventBus.getDefault().post(message);
    }

    /**
     * The positive "no thanks" button turns off future prompts, the negative "later" button only
     * logs, and the neutral button turns off prompts and opens the store. Showing is wrapped in
     * try/catch because it can throw if the window is no longer valid.
     */
    private void showRateDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.alert_about_rate_title_text)
                .content(R.string.alert_rate_content)
                .positiveText(R.string.text_no_thanks)
                .positiveColor(ContextCompat.getColor(this, R.color.default_color))
                .onPositive(this::onRateNoThanks)
                .negativeText(R.string.text_later)
                .negativeColor(ContextCompat.getColor(this, R.color.default_color))
                .onNegative(MainActivity::onRateLater)
                .neutralText(R.string.alert_about_rate_text)
                .onNeutral(this::onRateFiveStars);

        try {
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingView() {
        if (binding != null) {
            binding.header.loadingLayout.progressLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides on a back press whether to show the rate dialog, and returns true only when it does,
     * so that onBackPressed stops there. The stored count plus one is written back before the
     * check. Example: with an interval of 5 and 9 stored, the count is 10, 10 % 5 is 0, and the
     * dialog shows. With 8 stored the count is 9 and it returns false.
     */
    private boolean showInterstitialIfDue() {
        // Không hiển thị dialog đánh giá nếu người dùng đã tắt nó.
        if (!AppPreferences.isShowDialogRateApp(getContext())) {
            return false;
        }

        int appOpenedTimes = AppPreferences.getAppOpenedTimes(getContext()) + 1;
        AppPreferences.setCountShowDialogRateApp(getContext(), appOpenedTimes);

        // Chỉ hiển thị dialog đánh giá khi số lần đếm chia hết cho khoảng cách theo cấu hình.
        if (rateDialogShown
                || appOpenedTimes <= 0
                || appOpenedTimes % AppConfig.getInstance().getRateInterval() != 0) {
            return false;
        }

        rateDialogShown = true;
        showRateDialog();
        return true;
    }

    /**
     * Shows the current banner again if it is loaded, otherwise starts a new load; used after
     * search and after back navigation clears fragments.
     */
    private void refreshBannerAd() {
        if (!isAdsEnabled()) {
            return;
        }

        if (bannerAd != null && bannerAd.isLoaded()) {
            bannerAd.show(this);
        } else {
            loadBannerAd();
        }
    }

    /**
     * unregisterReceiver throws if the receiver was never registered, for example when the
     * background registration has not run yet; that exception is ignored.
     */
    private void unregisterLocationReceiver() {
        try {
            unregisterReceiver(locationReceiver);
        } catch (Exception ignored) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks consent as REQUESTING and shows the spinner. While in this state back presses are
     * ignored and maybeReloadOpaAd keeps the spinner visible, until timeout or completion changes
     * it.
     */
    private void waitForConsentStatus() {
        Logger2.debug("waitConsentStatus");
        consentStatus = ConsentStatus.REQUESTING;
        showLoadingView();
    }

    /**
     * Needs both the warning extra and an ADDRESS_ID other than the default -1. With a weather
     * fragment present it forwards the warning id to it. Otherwise it shows a dialog from the
     * cached warnings, or from the intent's own list through handleWeatherWarningFromIntent. Any
     * exception, such as a failed cast of the extra, is logged.
     */
    private void handleWeatherWarningIntent(Intent intent) {
        if (intent == null
                || !intent.hasExtra("extra_weather_warning_data")) {
            return;
        }

        try {
            long addressId = intent.getLongExtra("ADDRESS_ID", -1L);
            WarningMessage warningMessage = (WarningMessage) intent.getSerializableExtra(
                    "extra_weather_warning_data"
            );

            Logger2.log("EXTRA_WEATHER_WARNING_DATA, addressId = " + addressId);

            if (addressId == -1 || warningMessage == null) {
                return;
            }

            if (homeFragment != null) {
                homeFragment.onChartSelected(addressId, warningMessage.getWarningId());
                return;
            }

            if (!WeatherWarningHelper.getInstance().getWarnings().isEmpty()) {
                showWarningDialog(
                        addressId,
                        WeatherWarningHelper.getInstance().getWarnings(),
                        warningMessage
                );
            } else {
                handleWeatherWarningFromIntent();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * The last consent step. Ads are initialised only if they are enabled and consent allows them;
     * otherwise the open-ad stage is ended, so the spinner hides and deferred intents still run.
     */
    private void onConsentCompleted() {
        Logger2.log("consentCompleted");

        if (!isAdsEnabled() || !consentHelper.canRequestAds()) {
            onAdOPACompleted();
            return;
        }

        initializeMobileAds();
    }

    /**
     * Tells the ads manager, keyed by this activity's hashCode, whether Build.BRAND equals a fixed
     * brand name ignoring case; String.valueOf turns a null brand into "null" instead of throwing.
     */
    private void updateDeviceAdSetting() {
        boolean redmi = String.valueOf(Build.BRAND).equalsIgnoreCase("redmi");
        AdsManagerProvider.getInstance().setRedmiDevice(hashCode(), redmi);
    }

    /**
     * A missing intent, missing extras or a missing key all leave the address id at 0, and that 0
     * is still passed to refreshAddress.
     */
    private void handleAddressIntent(Intent intent) {
        long addressId = 0;

        if (intent != null
                && intent.getExtras() != null
                && intent.hasExtra("ADDRESS_ID")) {
            addressId = intent.getLongExtra("ADDRESS_ID", 0);
        }

        if (homeFragment != null) {
            homeFragment.refreshAddress(addressId);
        }
    }

    /**
     * Lists the fragments in the weather fragment's child stack. It returns an empty list when
     * there is no weather fragment or the lookup throws, and onBackPressed pops them only when the
     * list is non-empty.
     */
    private List<Fragment> getStackedFragments() {
        try {
            if (homeFragment == null) {
                return new ArrayList<>();
            }

            return FragmentUtils.getFragmentsInStack(
                    homeFragment.getChildFragmentManager()
            );
        } catch (Exception e) {
            Logger2.error(e);
        }

        return new ArrayList<>();
    }

    /**
     * Each extra is handled 500 ms later on mainHandler, and both can be scheduled for the same
     * intent. Pending posts are dropped by onDestroy.
     */
    private void handleDelayedIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("extra_weather_warning_data")) {
            mainHandler.postDelayed(
                    () -> handleDelayedWarning(intent),
                    500
            );
        }

        if (intent.hasExtra("ALERT")) {
            mainHandler.postDelayed(
                    () -> handleDelayedAlert(intent),
                    500
            );
        }
    }

    /**
     * Starts the ad flow from onCreate and registers this activity with the ads manager under its
     * hashCode. If consent already allows ads, the form is skipped and the state set to GATHERED;
     * otherwise consent is requested.
     */
    private void startAdsFlow() {
        BaseApplication.configureSdk(getApplication());

        if (!isAdsEnabled()) {
            onAdOPACompleted();
            return;
        }

        AdsManagerProvider.getInstance()
                .register(hashCode());

        if (consentHelper.canRequestAds()) {
            consentStatus = ConsentStatus.GATHERED;
            initializeMobileAds();
            return;
        }

        initConsentForm();
    }

    /**
     * Shows the spinner and sets LOADING before the request, so maybeReloadOpaAd will not hide the
     * spinner while the load is in flight; the activity is passed as both arguments.
     */
    private void loadOpaAd() {
        if (!isAdsEnabled()) {
            return;
        }

        showLoadingView();

        opaStatus = OPAStatus.LOADING;
        OpaHelper.loadAd(this, this);
    }

    /**
     * Preloads the interstitial either with no activity or tied to this one, as the config flag
     * selects.
     */
    private void initAdConfig() {
        if (!isAdsEnabled()) {
            return;
        }

        if (AppConfig.getInstance().isPreloadWithoutActivity()) {
            AdsManagerProvider.getInstance().loadInterstitialAd(null);
            return;
        }

        AdsManagerProvider.getInstance().loadInterstitialAdWithActivity(this, null);
    }

    /**
     * With no network, consent is not requested and the ad stage ends at once. A later reconnect
     * can retry through connectivityReceiver and loadAdsWhenNetworkConnected.
     */
    private void initConsentForm() {
        if (!NetworkUtils.isConnected()) {
            Logger2.log("RETURN initConsentForm when no network connected!");
            onAdOPACompleted();
            return;
        }

        waitForConsentStatus();

        Logger2.log("initConsentForm");

        consentHelper.requestConsent(this, consentListener);
    }

    /**
     * Puts the menu fragment in frameMenu and adds a drawer toggle that has no toolbar. When the
     * drawer view with the matching id slides, the header moves left by slideOffset times the
     * drawer width. Example: an offset of 0.5 on a 600 px drawer moves the header by -300 px, so
     * the content follows a drawer that opens from the end side.
     */
    private void initDrawer() {
        menuFragment = new MenuFragment();

        FragmentUtils.replace(
                getSupportFragmentManager(),
                menuFragment,
                R.id.frameMenu,
                false
        );

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                null,
                2131886199,
                2131886199) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                if (drawerView.getId() != 2131296885) {
                    return;
                }

                float offset = -slideOffset * drawerView.getWidth();

                binding.header.getRoot()
                        .setTranslationX(offset);
            }
        };

        binding.drawerLayout.addDrawerListener(toggle);
    }

    /**
     * The queue is built and started at once; when it is done, its callback unlocks the drawer
     * that onCreate may have locked.
     */
    private void initPermissionHelper() {
        interstitialHelper = new StartupQueueHelper(this, this::onPermissionHelperReady);
        interstitialHelper.initQueue();
        interstitialHelper.proceed();
    }

    /**
     * The SDK init callback schedules the other ads, and the config's capping and delay are
     * applied to the manager. initAdvertisements runs right away and does not wait for that
     * callback.
     */
    private void initializeMobileAds() {
        Logger2.log("initializeMobileAdsSdk");

        AdsManagerProvider.getInstance()
                .initialize(getApplication(), this::scheduleInitOtherAds)
                .setInterstitialCapping(AppConfig.getInstance().getInterstitialCapping())
                .setInterstitialDelay(AppConfig.getInstance().getInterstitialDelay());

        initAdvertisements();
    }

    /**
     * True only when the binding exists and the spinner is visible; initAdvertisements uses this
     * to load the open-app ad only during startup.
     */
    private boolean isLoadingViewVisible() {
        return binding != null
                && binding.header.loadingLayout.progressLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs 500 ms after it was posted. It checks destroyed because exit confirmation sets that
     * flag 150 ms before finish, while the handler is cleared only in onDestroy.
     */
    private void handleDelayedWarning(Intent intent) {
        if (destroyed) {
            return;
        }

        handleWeatherWarningIntent(intent);
    }

    private void handleDelayedAlert(Intent intent) {
        if (navigationHelper != null) {
            navigationHelper.handleAlert(intent);
        }
    }

    private void onSearchClicked(View view) {
        startSearch();
    }

    /**
     * Returns null to satisfy the Unit return type that the Kotlin callback expects.
     */
    private Unit onPermissionHelperReady() {
        setDrawerLocked(false);
        return null;
    }

    /**
     * Removing before posting collapses repeated SDK callbacks within 2 seconds into one run of
     * runInitOtherAds.
     */
    private void scheduleInitOtherAds() {
        mainHandler.removeCallbacks(initOtherAdsRunnable);
        mainHandler.postDelayed(initOtherAdsRunnable, 2000);
    }

    /**
     * Only preloads the exit ad with no container; nothing is shown here.
     */
    private void showBannerAd() {
        AdsManagerProvider.getInstance().loadExitAd(getContext(), null);
    }

    /**
     * Depends on binding and navigationHelper already being set in onCreate; the no-data view
     * starts hidden until the presenter calls showNoAddress.
     */
    private void init() {
        binding.header.noDataLayout.viewNoData.setVisibility(View.GONE);
        navigationHelper.handleIntent(getIntent());
        navigationHelper.loadAddressesFor(getIntent());
        handleWidgetSettingsIntent(getIntent());
        BackgroundTasks.schedule(getApplicationContext());
        binding.header.noDataLayout.buttonSearch.setOnClickListener(this::onSearchClicked);
    }

    /**
     * Runs 2 seconds after SDK init and loads the banner and the interstitial. The exit ad is
     * preloaded another 2 seconds later, but only while the exit dialog is still enabled, which
     * the false preference means here.
     */
    private void runInitOtherAds() {
        if (!isAdsEnabled()) {
            return;
        }

        Logger2.verbose("runnableInitOtherAds");

        loadBannerAd();
        initAdConfig();

        if (!AppPreferences.isShowDialogExitAppAgain(getContext())) {
            mainHandler.postDelayed(this::showBannerAd, 2000);
        }
    }

    private void registerReceivers() {
        registerLocationReceiver();
        registerNetworkReceiver();
    }

    /**
     * When the back stack becomes empty, the consent form is tried again. The drawer stays locked
     * while any back stack entry exists.
     */
    private void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            maybeShowConsentForm();
        }

        setDrawerLocked(
                getSupportFragmentManager().getBackStackEntryCount() > 0
        );
    }

    /**
     * Result callback of the form shown by maybeShowConsentForm. The state becomes GATHERED even
     * on error, and ads are initialised only if ConsentManager reports consent as gathered.
     */
    private void onConsentGathered(ConsentError consentError) {
        consentStatus = ConsentStatus.GATHERED;

        if (ConsentManager.getInstance().isGathered()) {
            initializeMobileAds();
        }
    }

    private void onRateNoThanks(MaterialDialog dialog, DialogAction action) {
        AppPreferences.setShowDialogRateApp(getContext(), false);
        Analytics.logEvent("dialog_rate", "no_thanks");
    }

    private static void onRateLater(MaterialDialog dialog, DialogAction action) {
        Analytics.logEvent("dialog_rate", "later");
    }

    private void onRateFiveStars(MaterialDialog dialog, DialogAction action) {
        AppPreferences.setShowDialogRateApp(getContext(), false);
        RateAppHelper.openStore(getContext());
        Analytics.logEvent("dialog_rate", "rate_5_stars");
    }

    /**
     * The cancel button also saves the checkbox, so ticking it and cancelling still stores the
     * preference.
     */
    private void onNoShowAgainChecked(
            CheckBox checkBox,
            MaterialDialog dialog,
            DialogAction action
    ) {
        AppPreferences.setShowDialogExitAppAgain(
                getContext(),
                checkBox.isChecked()
        );
    }

    /**
     * Sets destroyed first so that delayed warning handling and onAdOPACompleted stop at once;
     * finish is posted 150 ms later.
     */
    private void onExitConfirmed(
            CheckBox checkBox,
            MaterialDialog dialog,
            DialogAction action
    ) {
        destroyed = true;

        AppPreferences.setShowDialogExitAppAgain(
                getContext(),
                checkBox.isChecked()
        );

        mainHandler.postDelayed(this::finish, 150);
    }

    /**
     * Called by connectivityReceiver when the network returns. If consent already allows ads they
     * start at once; otherwise consent is requested again with the same listener, without setting
     * REQUESTING or showing the spinner.
     */
    private void loadAdsWhenNetworkConnected() {
        if (isAdsEnabled()
                && consentHelper.canRequestAds()) {
            Logger2.debug("loadAdsWhenNetworkConnected - initializeMobileAdsSdk immediate");
            consentStatus = ConsentStatus.GATHERED;
            initializeMobileAds();
        } else {
            consentHelper.requestConsent(this, consentListener);
        }
    }

    /**
     * Replaces bannerAd with a new instance from the manager each time; a null result leaves
     * nothing to load.
     */
    private void loadBannerAd() {
        if (isAdsEnabled()) {
            bannerAd = AdsManagerProvider.getInstance().getBannerAd(getContext());

            if (bannerAd != null) {
                bannerAd.setDefaultImage(2131230985);
                bannerAd.load();
            }
        }
    }

    /**
     * Shows the no-data screen with a search button and detaches any attached weather fragment;
     * removal errors are only printed.
     */
    @Override
    public void showNoAddress() {
        WeatherUtils.loadImage(
                getContext(),
                R.drawable.splash_bg,
                binding.header.noDataLayout.imageBackground
        );

        binding.header.noDataLayout.viewNoData.setVisibility(View.VISIBLE);
        binding.header.noDataLayout.buttonSearch.setVisibility(View.VISIBLE);
        binding.header.noDataLayout.textNoData.setText(getString(R.string.text_no_weather_data));

        // Xóa fragment thời tiết hiện tại nếu đang tồn tại.
        if (homeFragment != null && homeFragment.isAdded()) {
            try {
                FragmentUtils.remove(homeFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoadingView() {
        if (binding != null) {
            binding.header.loadingLayout.progressLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.header.adContainer;
    }

    /**
     * Reuses the existing weather fragment when there is one; otherwise it creates one and places
     * it in frameWeather with no back stack entry.
     */
    @Override
    public void openAddress(long addressId) {
        binding.header.noDataLayout.viewNoData.setVisibility(View.GONE);

        if (homeFragment != null) {
            homeFragment.refreshAddress(addressId);
            return;
        }

        homeFragment = WeatherFragment.newInstance(addressId);

        FragmentUtils.replace(
                getSupportFragmentManager(),
                homeFragment,
                R.id.frameWeather,
                false
        );
    }

    /**
     * The open-app ad is tried only while the startup spinner is still visible and no attempt has
     * been made yet; in every other case the ad stage ends directly. The ad container is shown
     * whenever ads are enabled.
     */
    public void initAdvertisements() {
        if (isAdsEnabled()) {
            Logger2.log("initAdvertisements");

            if (isLoadingViewVisible() && opaStatus == OPAStatus.NONE) {
                loadOpaAd();
            } else {
                onAdOPACompleted();
            }

            showAdContainer(getAdContainer());
        } else {
            onAdOPACompleted();
        }
    }

    /**
     * Pauses the banner while a full-screen ad covers the screen; onAdClosed resumes it.
     */
    @Override
    public void onAdShown() {
        BannerLifecycleHelper.pause(this);
    }

    @Override
    public void onDataChanged(boolean notifyFragments) {
        super.onDataChanged(notifyFragments);

        if (menuFragment != null) {
            menuFragment.refresh();
        }
    }

    @Override
    public void onAppPaused() {
        super.onAppPaused();

    }

    /**
     * For 116, the presenter refreshes only if it is in location mode and GPS is now on. 1191 is
     * the search request from startSearch; it and 1192 both show or reload the banner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 116) {
            if (navigationHelper != null
                    && navigationHelper.isLocationModeEnabled()
                    && WeatherUtils.isGpsEnabled(getContext())) {
                navigationHelper.refresh(true);
            }
        } else if (requestCode == 1191
                || requestCode == 1192) {
            refreshBannerAd();
        }
    }

    /**
     * Handled in this order: ignore while the open-app ad shows or consent is pending, close the
     * drawer, clear the back stack, pop the weather fragment's children, the rate dialog, then the
     * exit dialog unless it is turned off, and finally finish. super is never called, so back does
     * nothing on its own.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (OpaHelper.isShowing()
                || consentStatus == ConsentStatus.REQUESTING) {
            return;
        }

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentStackUtils.clearBackStack(getSupportFragmentManager());
            setDrawerLocked(false);
            refreshBannerAd();
            return;
        }

        if (homeFragment != null
                && !getStackedFragments().isEmpty()) {
            FragmentUtils.popAll(homeFragment.getChildFragmentManager());
            refreshBannerAd();
            return;
        }

        if (showInterstitialIfDue()) {
            return;
        }

        if (!AppPreferences.isShowDialogExitAppAgain(getContext())) {
            showExitDialog();
            return;
        }

        finish();
    }

    /**
     * The order matters: injection runs before super, consentHelper must exist before
     * startAdsFlow, navigationHelper before init, and binding before setDrawerLocked and
     * initDrawer. The drawer starts locked when ads are enabled, until the startup queue unlocks
     * it. Receivers are registered on a new thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        AppPreferences.incrementAppOpenedTimes(this);
        OpenAdsManager.markAppStart();

        consentHelper = ConsentForm.create(getApplicationContext());
        networkConnected = NetworkUtils.isConnected();
        Logger2.verbose("MainActivity - onCreate");

        binding = NavDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        VersionReporter.INSTANCE.init(
                this::getApplicationContext,
                "1.7.4"
        );

        BaseApplication.requestInstanceRefresh(
                getApplicationContext()
        );

        AppConfig.getInstance().init(
                getApplicationContext()
        );

        AdLifecycleManager.getInstance(getApplicationContext())
                .register(hashCode());

        AdLifecycleManager.getInstance(getApplicationContext())
                .load();

        navigationHelper = new MainPresenter(getContext());
        navigationHelper.attachView(this);

        setDrawerLocked(isAdsEnabled());

        initPermissionHelper();
        startAdsFlow();

        init();
        initDrawer();

        new Thread(this::registerReceivers).start();

        getSupportFragmentManager()
                .addOnBackStackChangedListener(this::onBackStackChanged);
    }

    /**
     * Sets destroyed and clears all posts on mainHandler before releasing the receivers and the
     * lifecycle registration. The shared ads manager is destroyed unless the config keeps it
     * alive.
     */
    @Override
    protected void onDestroy() {
        if (navigationHelper != null) {
            navigationHelper.detachView();
        }

        consentHelper.removeListener(consentListener);

        bannerAd = null;
        destroyed = true;

        mainHandler.removeCallbacksAndMessages(null);

        updateDeviceAdSetting();

        unregisterLocationReceiver();
        unregisterNetworkReceiver();

        AdLifecycleManager.getInstance(getApplicationContext())
                .unregister(hashCode());

        if (!AppConfig.getInstance().keepAdsAlive()) {
            AdsManagerProvider.getInstance().destroy();
        }

        super.onDestroy();
    }

    /**
     * For a reused activity, the address, widget, presenter and warning handling run on the new
     * intent. Unlike at startup, the warning is handled at once rather than 500 ms later.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleAddressIntent(intent);
        handleWidgetSettingsIntent(intent);

        if (navigationHelper != null) {
            navigationHelper.handleIntent(intent);
            navigationHelper.loadAddressesFor(intent);
        }

        handleWeatherWarningIntent(intent);

        Logger2.verbose("MainActivity - onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        OpaHelper.onPause();
    }

    /**
     * Any pending startup queue gets the result first. Only request 1004 goes on: when granted,
     * the presenter's location action runs unless the queue was pending; when denied, the
     * presenter refreshes if its location is stale.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );

        final boolean permissionDialogShowing =
                interstitialHelper != null
                        && interstitialHelper.isPending();

        if (permissionDialogShowing) {
            interstitialHelper.onRequestPermissionResult();
        }

        if (requestCode != 1004) {
            return;
        }

        if (DeviceSettings.hasLocationPermissions(getContext())) {
            if (navigationHelper != null
                    && !permissionDialogShowing) {
                navigationHelper.onLocationButtonClicked();
            }
        } else if (navigationHelper != null) {
            navigationHelper.refreshIfLocationStale();
        }
    }

    /**
     * Opens deferred widget settings once no app-open ad is showing, then retries the consent
     * form.
     */
    @Override
    protected void onResume() {
        super.onResume();

        OpaHelper.onResume();
        AppLifecycleTracker.onResume(this);

        if (pendingWidgetSettings
                && !AppOpenAdState.isShowing()) {
            openWidgetSettings();
            pendingWidgetSettings = false;
        }

        maybeShowConsentForm();
    }

    @Override
    protected void onStop() {
        super.onStop();
        OpaHelper.onPause();
    }

    /**
     * onBackPressed may already finish the activity; the result of super is still returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onAdClosed() {
        BannerLifecycleHelper.resume(this);
    }

    /**
     * Hides the loading view when the open-app ad is done, is not loading
     * and no consent request or consent form is in progress.
     */
    public void maybeReloadOpaAd() {
        if (OpaHelper.isCompleted()
                && opaStatus != OPAStatus.LOADING
                && consentStatus != ConsentStatus.REQUESTING
                && consentStatus != ConsentStatus.SHOWING) {
            hideLoadingView();
        }
    }

    /**
     * Locked means the drawer stays closed and cannot be swiped open.
     */
    public void setDrawerLocked(boolean locked) {
        if (locked) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * The extra is removed before acting, so handling the same intent again does not reopen the
     * screen. If an app-open ad is showing, opening waits for onResume.
     */
    public void handleWidgetSettingsIntent(Intent intent) {
        if (intent == null
                || intent.getExtras() == null
                || !intent.getExtras().containsKey("OPEN_WIDGET_SETTINGS")) {
            return;
        }

        intent.removeExtra("OPEN_WIDGET_SETTINGS");

        if (AppOpenAdState.isShowing()) {
            pendingWidgetSettings = true;
            Logger2.log("RETURN when OpenAdsHelper.isShowingAd");
            return;
        }

        openWidgetSettings();
    }

    /**
     * Needs network, and shows a toast without it. The result comes back under 1191 in
     * onActivityResult.
     */
    public void startSearch() {
        if (!DateFormatUtils.isNetworkAvailable(getContext())) {
            DateFormatUtils.showToast(
                    getContext(),
                    getString(R.string.alert_no_internet)
            );
            return;
        }

        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivityForResult(intent, 1191);
    }

    /**
     * Advances the startup queue only while it is pending.
     */
    public void dismissPermissionDialog() {
        if (interstitialHelper != null
                && interstitialHelper.isPending()) {
            interstitialHelper.proceed();
        }
    }

    public void updateFragmentState(boolean isStarted, boolean isCurrentFragment) {
        if (navigationHelper != null) {
            navigationHelper.refreshWeather(isStarted, isCurrentFragment);
        }
    }

    public void applyWarning(WarningMessage warning, long addressId) {
        if (homeFragment != null) {
            homeFragment.showPendingItem(warning);
        }
    }

    /**
     * Always hides the spinner; the rest runs once, guarded by COMPLETED. Warning and alert extras
     * of the launch intent are handled only here, so they wait for the open-ad stage to end.
     */
    @Override
    public void onAdOPACompleted() {
        hideLoadingView();

        if (opaStatus == OPAStatus.COMPLETED) {
            return;
        }

        Logger2.log("onAdOPACompleted");
        opaStatus = OPAStatus.COMPLETED;


        if (!destroyed) {
            showInterstitialLoading();
        }

        handleDelayedIntent(getIntent());
        AppLifecycleTracker.start(this, AppConfig.getInstance().getResumeAdDelay());
        OpaHelper.preload(getApplicationContext());
    }

    public void openMenuDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Reads the activity's own intent. It uses the cached warnings and falls back to the list in
     * the intent, marks the selected warning as shown and opens the dialog. The extra is removed
     * afterwards, even when the address id is missing, so the warning is not handled twice.
     */
    public void handleWeatherWarningFromIntent() {
        Intent intent = getIntent();

        if (intent == null
                || !intent.hasExtra("extra_weather_warning_data")) {
            return;
        }

        Logger2.log("has extra EXTRA_WEATHER_WARNING_DATA ");

        try {
            long addressId = intent.getLongExtra("ADDRESS_ID", -1);

            if (addressId != -1) {
                WarningMessage warningMessage = (WarningMessage) intent.getSerializableExtra(
                        "extra_weather_warning_data"
                );

                if (warningMessage != null) {
                    List<WarningMessage> warningMessages =
                            WeatherWarningHelper.getInstance().getWarnings();

                    if (DateFormatUtils.isListEmpty(warningMessages)) {
                        warningMessages = (ArrayList<WarningMessage>) intent.getSerializableExtra(
                                "extra_list_weather_warning_data"
                        );
                    }

                    WeatherWarningHelper.markShown(warningMessage.getWarningId());
                    showWarningDialog(addressId, warningMessages, warningMessage);
                }
            }

            intent.removeExtra("extra_weather_warning_data");
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Only one warning dialog at a time. The loading UI and any message are dismissed before a new
     * helper is created for the new dialog.
     */
    public void showWarningDialog(
            long addressId,
            List<WarningMessage> warnings,
            WarningMessage selectedWarning
    ) {
        if (warningDialogHelper != null
                && warningDialogHelper.isShowing()) {
            return;
        }

        hideLoading();
        dismissMessage();

        warningDialogHelper = new WarningDialogHelper(this);
        warningDialogHelper.show(addressId, warnings, selectedWarning);
    }

    private void registerLocationReceiver() {
        try {
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            registerReceiver(locationReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    private void openWidgetSettings() {
        startActivity(new Intent(getContext(), WidgetSettingsActivity.class));
    }

    /**
     * Returns at once when NetworkStateHelper reports a connection. Otherwise the form is shown
     * only if it is required, and the state becomes SHOWING only when showForm reports that it
     * showed.
     */
    public void maybeShowConsentForm() {
        if (NetworkStateHelper.getInstance(this).isConnected()) {
            return;
        }

        if (!consentHelper.isFormRequired()) {
            return;
        }

        final boolean showing = consentHelper.showForm(
                this,
                this::onConsentGathered
        );

        if (showing) {
            consentStatus = ConsentStatus.SHOWING;
        }
    }

    /**
     * The exit ad loads into the dialog's banner container when ads are enabled. Both buttons save
     * the checkbox; once it is saved as checked, onBackPressed finishes directly instead of
     * showing this dialog.
     */
    public void showExitDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_content_exit, null);

        ViewGroup bannerContainer = (ViewGroup) view.findViewById(R.id.adBanner);

        if (isAdsEnabled()) {
            AdsManagerProvider.getInstance().loadExitAd(this, bannerContainer);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkShowAgain);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.exit_title)
                .customView(view, false)
                .positiveText(R.string.action_exit)
                .onPositive((dialog, action) -> onExitConfirmed(checkBox, dialog, action))
                .neutralText(R.string.text_cancel)
                .onNeutral((dialog, action) -> onNoShowAgainChecked(checkBox, dialog, action));

        try {
            builder.build().show();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
