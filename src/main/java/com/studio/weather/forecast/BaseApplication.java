/*
 * Sets up the weather app's process when Android creates the Application. onCreate stores the
 * static instance and initialises preferences, the crash handler, a local refresh receiver, app
 * config, sync and ad settings. It then hands the slower work to a background thread, which
 * registers the job creator, notifications, scheduled jobs and widget updates. When the static
 * instance is null, requestInstanceRefresh and the refresh receiver work together to restore it
 * through a local broadcast.
 */
package com.studio.weather.forecast;

import attrs.AppBase;

import app.common.CrashReporter;
import app.common.DeviceSettings;

import app.notification.DailyNotificationScheduler;
import app.notification.NotificationCenter;
import app.notification.OngoingNotificationHelper;

import network.NetworkStateHelper;

import config.AppConfig;

import app.jobs.AppJobCreator;
import app.jobs.RainSnowReminderJob;
import app.jobs.SevereAlertJob;

import utils.Logger2;
import utils.PreferenceStore;

import app.settings.AppPreferences;
import app.misc.WeatherNewsHelper;
import app.widget.BaseWeatherWidget;

import ads.AdsManager;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import data.AnalyticsManager;
import sync.SyncHelper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.JobManager;
import com.studio.weather.forecast.utils.AppUtils;

public class BaseApplication extends AppBase {

    /**
     * Set in onCreate and by the refresh receiver; getInstance returns null until one of them has
     * run.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaseApplication instance;
    /**
     * Receives the local broadcast sent by requestInstanceRefresh and restores the static
     * instance. When there is no connection it reruns configureSdk, which then passes false to
     * setAdsEnabled.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setInstance(BaseApplication.this);
            if (!NetworkStateHelper.getInstance(BaseApplication.this).isConnected()) {
                configureSdk(BaseApplication.this);
            }
        }
    };

    static void setInstance(BaseApplication application) {
        instance = application;
    }

    /**
     * Each step is gated by its own preference, and the ongoing notification also needs
     * notification permission, while the bad weather warning is scheduled every time. A single
     * catch covers all steps, so if daily rescheduling throws, for example, every later step is
     * skipped and only the error is logged.
     */
    public static void initModules(Context context) {
        try {
            if (AppPreferences.isOngoingNotificationEnabled(context) && DeviceSettings.hasNotificationPermission(context)) {
                OngoingNotificationHelper.startOngoingNotification(context);
            }

            if (AppPreferences.isDailyNotificationEnabled(context)) {
                DailyNotificationScheduler.rescheduleDailyNotifications(context);
            }

            if (AppPreferences.isTomorrowNotificationEnabled(context)) {
                NotificationCenter.updateTomorrowNotification(context);
            }

            if (AppPreferences.isRainSnowAlarmEnabled(context)) {
                RainSnowReminderJob.schedule(context);
            }

            if (AppPreferences.isSevereAlertsEnabled(context)) {
                SevereAlertJob.schedule(context);
            }

            NotificationCenter.scheduleBadWeatherWarningNotification(context);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * A null application or no connection makes setAdsEnabled false, and the banner, interstitial
     * and native formats are always disabled here. The unit IDs come from AppConfig, which
     * onCreate initialises before calling this.
     */
    public static void configureSdk(Application application) {
        boolean isNetworkAvailable = application != null && NetworkStateHelper.getInstance(application).isConnected();

        AdsManager.getInstance()
                .setContext(application)
                .setAdsEnabled(isNetworkAvailable)
                .setBannerEnabled(false)
                .setInterstitialEnabled(false)
                .setNativeEnabled(false)
                .setAppId(AppConfig.getInstance().getAppId())
                .setRewardId(AppConfig.getInstance().getRewardId())
                .setBannerId(AppConfig.getInstance().getBannerId())
                .setInterstitialId(AppConfig.getInstance().getInterstitialId())
                .setNativeId(AppConfig.getInstance().getNativeId())
                .setAppOpenId(AppConfig.getInstance().getAppOpenId())
                .setSplashId(AppConfig.getInstance().getSplashId());
    }

    private void setupRxErrorHandler() {
        try {
            // An existing handler is kept; one is installed only when none is set, and the
            // installed handler discards every error.
            if (RxJavaPlugins.getErrorHandler() == null) {
                RxJavaPlugins.setErrorHandler(BaseApplication::onRxError);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private static void onRxError(Throwable throwable) {
        // Errors are ignored.
    }

    /**
     * Runs on the thread started at the end of onCreate, so this work continues after onCreate has
     * returned.
     */
    private void initInBackground() {
        // The job creator is registered only below Android 12 (API S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            JobManager.create(this)
                    .addJobCreator(new AppJobCreator());
        }
        AppUtils.init(this);
        initAll(this);
    }

    /**
     * Sends the refresh broadcast only while instance is null. It reaches the receiver that
     * onCreate registers, and failures are logged rather than thrown.
     */
    public static void requestInstanceRefresh(Context context) {
        try {
            if (instance == null) {
                final Intent intent = new Intent("ACTION_REFRESH_APPLICATION_INSTANCE");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private void registerRefreshReceiver() {
        try {
            final IntentFilter filter = new IntentFilter("ACTION_REFRESH_APPLICATION_INSTANCE");
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(refreshReceiver, filter);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Registers the screen receiver first, then runs the preference-driven module setup, then
     * updates the widgets.
     */
    public static void initAll(Context context) {
        WeatherNewsHelper.registerScreenReceiver(context);
        initModules(context);

        BaseWeatherWidget.updateWidgetService(context);
    }

    private void unregisterRefreshReceiver() {
        try {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the refresh receiver and the background thread start, both of
        // which touch it.
        instance = this;

        Logger2.enabled = false;

        // Init preference store
        PreferenceStore.init(this, PreferenceStore.Mode.MODE_DEFAULT);

        // Init crash error handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        // Register refresh application receiver
        registerRefreshReceiver();

        // Load app config.
        AppConfig.getInstance()
                .init(this);

        SyncHelper.startSync(this);

        // Init ads manager
        configureSdk(this);

        // Set rx error handler
        setupRxErrorHandler();

        // Init some modules in the background
        new Thread(this::initInBackground).start();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup may
        // never run on real devices.
        super.onTerminate();
        unregisterRefreshReceiver();
        AnalyticsManager.getInstance().release(this);
    }
}
