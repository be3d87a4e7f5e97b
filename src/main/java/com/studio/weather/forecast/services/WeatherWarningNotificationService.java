/*
 * Runs one bad-weather warning check as a service built on BaseWeatherDataService, and decides
 * afterwards whether to re-arm its periodic alarm. onStartCommand records whether this is a
 * one-off run, then goes on only when warnings are enabled in preferences and the app may post
 * notifications. The no-address and address-only callbacks end the run at once through
 * finishAndReschedule. displayWeather hands the address and weather to WeatherWarningHelper with a
 * WarningCallback, which later reaches finishAndReschedule through onWarningCheckDone.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notification.NotificationCenter;
import app.weather.base.BaseWeatherDataService;
import app.widget.BaseWeatherWidget;

import com.studio.weather.forecast.helper.weather_warning.WeatherWarningHelper;
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import warning.WarningStore;

import utils.Logger2;

public final class WeatherWarningNotificationService extends BaseWeatherDataService {
    public static final Companion Companion = new Companion();
    /**
     * Set from the intent on each start: true for runs launched through Companion.start, false
     * when the intent lacks the extra or is null.
     */
    private boolean startOnce;

    // Called by WarningCallback once the warning check has completed.
    public static final void onWarningCheckDone(WeatherWarningNotificationService weatherWarningNotificationService) {
        weatherWarningNotificationService.finishAndReschedule();
    }

    /**
     * Both the app preference and the system-level notification permission must allow warnings;
     * the preference is checked first.
     */
    private final boolean canShowWarnings() {
        if (WeatherWarningPreferences.isEnabled(this)) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        return false;
    }

    private final void restartScheduleAlarm() {
        Logger2.debug("Restart schedule alarm");
        Context applicationContext = getApplicationContext();
        WeatherEntity currentWeather = getCurrentWeather();
        // Passes the last update time of the current weather, or -1 when there is none.
        NotificationCenter.checkEnableBadWeatherWarningNotification(applicationContext, currentWeather != null ? currentWeather.getUpdated() : -1L);
    }

    public static final void start(Context context, boolean clearPrevLog) {
        Companion.start(context, clearPrevLog);
    }

    public static final void stop(Context context) {
        Companion.stop(context);
    }

    // A one-off run does not reschedule the periodic alarm.
    private final void finishAndReschedule() {
        finishWork();
        if (this.startOnce) {
            return;
        }
        restartScheduleAlarm();
    }

    @Override
    public Address getFallbackAddress() {
        return AppUtils.findAddress(this, WeatherWarningPreferences.getAddressId(this));
    }

    @Override
    public void onNoAddress() {
        finishAndReschedule();
    }

    @Override
    public void displayAddress(Address address) {
        finishAndReschedule();
    }

    @Override
    public void displayWeather(Address address, WeatherEntity weatherEntity) {
        Logger2.info("\n-----\nSTART check Weather Warning\n-----");
        WeatherWarningHelper companion = WeatherWarningHelper.Companion.getInstance();
        Context applicationContext = getApplicationContext();
        companion.startWarningCheck(applicationContext, address, weatherEntity, new WarningCallback(address, weatherEntity, this));
    }

    @Override
    public void onDestroy() {
        BaseWeatherWidget.updateWidgetService(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean once = false;
        if (intent != null) {
            once = intent.getBooleanExtra("extra_start_once", false);
        }
        this.startOnce = once;
        prepareRefresh();
        // prepareRefresh always runs first; when warnings are off, the work is finished without
        // re-arming the alarm.
        if (canShowWarnings()) {
            initData();
        } else {
            finishWork();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Every run started here carries extra_start_once=true, so it never re-arms the periodic
         * alarm. With clearPrevLogBefore, the stored warning messages and WarningStore are wiped
         * first. Any failure to start the foreground service is swallowed.
         */
        public final void start(Context context, boolean clearPrevLogBefore) {
            Logger2.verbose("startOne: clearPrevLogBefore=" + clearPrevLogBefore);
            if (clearPrevLogBefore) {
                WeatherWarningHelper.Companion.clearWarningMessages(context);
                WarningStore.clear(context);
            }
            try {
                Intent intent = new Intent(context, WeatherWarningNotificationService.class);
                intent.putExtra("extra_start_once", true);
                ContextCompat.startForegroundService(context, intent);
            } catch (Exception ignored) {
            }
        }

        /**
         * Only sends a local broadcast with the stop action; the service is not stopped directly,
         * so it ends only if a receiver for that action acts on it.
         */
        public final void stop(Context context) {
            Logger2.verbose("stop");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent(context, WeatherWarningNotificationService.class);
            intent.setAction("action_stop_weather_warning_service");
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
