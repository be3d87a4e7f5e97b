package com.studio.weather.forecast.services;

import app.common.DeviceSettings;
import app.common.LocaleHelper;
import app.common.WeatherResources;
import app.common.WeatherUtils;

import app.notification.NotificationCenter;

import app.settings.AppPreferences;

import base.BaseService;

import app.weather2.WeatherLoader;

import data.AnalyticsManager;

import listener.WeatherListener;

import utils.DateFormatUtils;
import utils.Logger2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.TomorrowNotification;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;
import java.util.Stack;

/**
 * Sends tomorrow's forecast once a day at the chosen time, one notification per chosen address,
 * in the way DailyNotificationService sends the morning and afternoon ones.
 */
public class TomorrowNotificationService extends BaseService {
    private Context appContext;
    private AnalyticsManager weatherRepository;
    private final Stack<Long> pendingAddressIds = new Stack<>();
    private WeatherLoader forecastRequest;

    /**
     * True within two minutes either side of the chosen time, while today's flag is unset.
     */
    private boolean canPushNow() {
        int currentHour = Integer.parseInt(DateFormatUtils.format(System.currentTimeMillis(), "HH"));
        int currentMinute = Integer.parseInt(DateFormatUtils.format(System.currentTimeMillis(), "mm"));
        TomorrowNotification tomorrowNotification = AppPreferences.getTomorrowNotification(appContext);
        long timeDiff = Math.abs((tomorrowNotification.hours * 60L + tomorrowNotification.minutes) - (currentHour * 60L + currentMinute)) * 60000L;
        return timeDiff <= 120000L
                && !AppPreferences.isTomorrowNotificationFlag(appContext, NotificationCenter.formatNotificationTime(tomorrowNotification));
    }

    private void startNotificationCycle() {
        AnalyticsManager.getInstance().init(appContext);
        weatherRepository = AnalyticsManager.getInstance();
        // Flagged before sending, so a repeated start within the same window is refused.
        AppPreferences.setTomorrowNotificationFlag(appContext, NotificationCenter.formatNotificationTime(AppPreferences.getTomorrowNotification(appContext)));

        pendingAddressIds.addAll(AppPreferences.getTomorrowNotificationLocations(appContext));
        if (pendingAddressIds.isEmpty()) {
            List<Address> list = weatherRepository.getDataStore().listActiveAddresses();
            if (!DateFormatUtils.isListEmpty(list)) {
                pendingAddressIds.add(list.get(0).getId());
            }
        }
        pushNextNotification();
    }

    private void pushNextNotification() {
        if (pendingAddressIds.isEmpty()) {
            finishService();
            return;
        }
        Address address = weatherRepository.getDataStore().loadAddress(pendingAddressIds.pop());
        if (address == null) {
            pushNextNotification();
            return;
        }

        // The stored forecast is shown on error too.
        forecastRequest = new WeatherLoader(LocaleHelper.applySavedLanguage(appContext), new WeatherListener() {
            @Override
            public void onSuccess(String ref, long addressId) {
                showTomorrowNotification(address);
                pushNextNotification();
            }

            @Override
            public void onError(String error, long addressId) {
                showTomorrowNotification(address);
                pushNextNotification();
            }
        });
        forecastRequest.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    /**
     * The second day of the daily forecast is tomorrow. The notification id is the address id
     * plus 1400.
     */
    @SuppressLint("MissingPermission")
    private void showTomorrowNotification(Address address) {
        WeatherEntity weatherEntity = weatherRepository.getDataStore().findWeatherForAddress(address.getId());
        if (weatherEntity == null || weatherEntity.getDaily() == null || weatherEntity.getDaily().getData() == null
                || weatherEntity.getDaily().getData().size() < 2) {
            Logger2.info("RETURN when tomorrow's forecast is missing");
            return;
        }
        DataDay tomorrow = weatherEntity.getDaily().getData().get(1);
        boolean fahrenheit = AppPreferences.isTemperatureUnitFahrenheit(appContext);
        long max = fahrenheit ? Math.round(tomorrow.getTemperatureMax()) : WeatherUtils.fahrenheitToCelsius(tomorrow.getTemperatureMax());
        long min = fahrenheit ? Math.round(tomorrow.getTemperatureMin()) : WeatherUtils.fahrenheitToCelsius(tomorrow.getTemperatureMin());
        String unit = getString(fahrenheit ? R.string.unit_f : R.string.unit_c);
        String contentText = max + unit + " / " + min + unit + " (" + WeatherResources.translateCondition(tomorrow.getSummary(), appContext, true) + ")";

        int id = (int) (address.getId() + 1400L);
        Intent intent = AppUtils.createMainActivityIntent(appContext);
        intent.putExtra("ADDRESS_ID", address.getId());
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent, AppUtils.getImmutableFlag());

        String channelId = "weather_tomorrow_notification";
        NotificationCenter.INSTANCE.createNotificationChannel(appContext, channelId, getString(R.string.tomorrow_notification_channel));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId)
                .setContentIntent(contentIntent)
                .setContentTitle(getString(R.string.tomorrow_notification_title, address.getAddressName()))
                .setContentText(contentText)
                .setSmallIcon(WeatherResources.resolveIconAlternate(tomorrow.getIcon(), 12))
                .setAutoCancel(true);

        if (DeviceSettings.hasNotificationPermission(appContext)) {
            NotificationManagerCompat.from(appContext).notify(id, builder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = LocaleHelper.applySavedLanguage(this);
    }

    @Override
    public void onDestroy() {
        if (forecastRequest != null) {
            forecastRequest.clearListener();
        }
        // The next day's alarm is set whenever the service ends.
        NotificationCenter.updateTomorrowNotification(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        resetState();
        if (AppPreferences.isTomorrowNotificationEnabled(this) && canPushNow()) {
            startNotificationCycle();
        } else {
            finishService();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
