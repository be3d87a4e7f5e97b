/*
 * Runs one daily notification cycle per start. It checks that the current time is within two
 * minutes of the morning or afternoon slot and that the slot is not yet flagged. It then marks the
 * slot and fills a stack with the saved notification location ids, or with the first active
 * address when none are saved. Addresses are popped one at a time: each loads weather, shows its
 * notification and pops the next, and a current-location address is detected again first. When the
 * stack empties the service finishes, and onDestroy reschedules the alarms and refreshes the
 * widgets.
 */
package com.studio.weather.forecast.services;

import app.common.LocaleHelper;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.notification.DailyNotificationScheduler;

import app.settings.AppPreferences;

import base.BaseService;

import app.weather2.WeatherLoader;

import app.widget.BaseWeatherWidget;

import data.AnalyticsManager;

import listener.WeatherListener;

import utils.DateFormatUtils;
import utils.Logger2;

import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.models.DailyNotification;
import com.studio.weathersdk.models.Address;

import java.util.List;
import java.util.Stack;

public class DailyNotificationService extends BaseService {
    private Context appContext;
    private AnalyticsManager weatherRepository;
    /**
     * This holds the ids still to notify. As a Stack, pop returns the last added id first, so
     * saved locations are handled in reverse order.
     */
    private final Stack<Long> pendingAddressIds = new Stack<>();
    private WeatherLoader forecastRequest;
    private LocationDetector currentLocationRequest;

    /**
     * Compares times of day as millis since midnight. Example: now 07:01 and slot 07:00 give
     * 25,260,000 and 25,200,000 ms, a 60,000 ms gap, which passes if the slot's flag is unset. At
     * 07:03 the gap is 180,000 ms and the check fails.
     */
    private boolean canPushNow() {
        int currentHour = Integer.parseInt(DateFormatUtils.format(System.currentTimeMillis(), "HH"));
        int currentMinute = Integer.parseInt(DateFormatUtils.format(System.currentTimeMillis(), "mm"));

        // Kiểm tra thời gian hiện tại có gần với giờ đẩy thông báo không
        DailyNotification lastDailyNotification = getDailyNotificationNow();
        String flagKey = DailyNotificationScheduler.getNotificationKey(lastDailyNotification);

        long currentTimeMillis = toMillis(currentHour, currentMinute);
        long pushTimeMillis = toMillis(lastDailyNotification.hours, lastDailyNotification.minutes);
        long timeDiff = Math.abs(pushTimeMillis - currentTimeMillis);
        // Allowed within two minutes of the scheduled time
        boolean canPush = (timeDiff >= 0 && timeDiff <= 120000L)
                && !AppPreferences.isDailyNotificationFlag(appContext, flagKey);
        Logger2.info("\ncanPush: " + canPush + (currentHour < 12 ? "\npushMorningTime: " : "\npushAfternoonTime: " + flagKey));
        return canPush;
    }

    /**
     * Ends the cycle once no ids remain; otherwise it continues with the next address.
     */
    private void dispatchPending() {
        if (pendingAddressIds.isEmpty()) {
            finishService();
            return;
        }

        pushNextNotification();
    }

    /**
     * Detects the device location again. On success, the stored current address is reloaded from
     * the data store and notified; the callback's id is not used, and a missing address skips
     * ahead. On error, the address passed in is notified instead.
     */
    private void requestCurrentAddress(Address address) {
        if (appContext != null) {
            currentLocationRequest = new LocationDetector(appContext, new LocationCallback() {
                @Override
                public void onAddressFound(long addressId) {
                    // If the context or repository is unset, the callback returns without
                    // continuing the cycle.
                    if (getContextOf(DailyNotificationService.this) == null || getRepositoryOf(DailyNotificationService.this) == null) {
                        return;
                    }

                    Address currentAddress = getRepositoryOf(DailyNotificationService.this).getDataStore().findCurrentAddress();
                    if (currentAddress != null) {
                        sendNotificationOf(DailyNotificationService.this, currentAddress);
                    } else {
                        dispatchPendingOf(DailyNotificationService.this);
                    }
                }

                @Override
                public void onError2(Exception e) {
                    if (getContextOf(DailyNotificationService.this) != null) {
                        sendNotificationOf(DailyNotificationService.this, address);
                    }
                }
            });
            currentLocationRequest.detectCurrentLocation(appContext);
        }
    }

    private void pushNextNotification() {
        Address address = popPendingAddress();
        if (address != null) {
            if (address.isCurrentAddress()) {
                requestCurrentAddress(address);
            } else {
                sendNotificationFor(address);
            }
        } else {
            // A null address after a failed load still came from a pop, so the stack has shrunk
            // and going back through dispatchPending moves on to the next id.
            dispatchPending();
        }
    }

    /**
     * Hours 0–11 select the morning setting and 12–23 the afternoon one.
     */
    private DailyNotification getDailyNotificationNow() {
        int currentHour = Integer.parseInt(DateFormatUtils.format(System.currentTimeMillis(), "HH"));
        return currentHour < 12 ? AppPreferences.getDailyMorningNotification(appContext) :
                AppPreferences.getDailyAfternoonNotification(appContext);
    }

    /**
     * The key is today's date, a space, then hours:minutes without zero padding, so minute 5
     * appears as ":5".
     */
    private String buildLastPushKey(DailyNotification dailyNotification) {
        String today = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        return (today + " " + dailyNotification.hours + ":" + dailyNotification.minutes).trim();
    }

    /**
     * Example: 13:30 gives 46,800,000 + 1,800,000 = 48,600,000 ms.
     */
    private long toMillis(int hours, int minutes) {
        return (hours * 60L * 60L * 1000L) + (minutes * 60L * 1000L);
    }

    /**
     * Returns null when no ids are left, the repository is missing or loading throws. The pop is
     * evaluated before loadAddress, so an id that fails to load is still removed.
     */
    private Address popPendingAddress() {
        try {
            if (pendingAddressIds.isEmpty() || weatherRepository == null) {
                return null;
            }

            return weatherRepository.getDataStore().loadAddress(pendingAddressIds.pop());
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    private void sendNotificationFor(Address address) {
        if (address == null || appContext == null) {
            dispatchPending();
            return;
        }

        // Success and error both show the notification and continue the cycle, so a failed weather
        // load still yields a notification. Ids are offset by 1100, for example address 7 gets
        // notification id 1107.
        forecastRequest = new WeatherLoader(LocaleHelper.applySavedLanguage(appContext), new WeatherListener() {
            @Override
            public void onSuccess(String weatherJson, long addressId) {
                if (getContextOf(DailyNotificationService.this) != null) {
                    DailyNotificationScheduler.showDailyNotificationAsync(getContextOf(DailyNotificationService.this), (int) (address.getId() + 1100L), address);
                    pushNextOf(DailyNotificationService.this);
                }
            }

            @Override
            public void onError(String errorJson, long addressId) {
                if (getContextOf(DailyNotificationService.this) != null) {
                    DailyNotificationScheduler.showDailyNotificationAsync(getContextOf(DailyNotificationService.this), (int) (address.getId() + 1100L), address);
                    pushNextOf(DailyNotificationService.this);
                }
            }
        });
        forecastRequest.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    /**
     * Stops early when outside the push window or when the data store is unavailable. The slot
     * flag is written before any notification is sent.
     */
    private void startNotificationCycle() {
        if (!canPushNow() || appContext == null) {
            finishService();
            return;
        }

        AnalyticsManager.getInstance().init(appContext);
        weatherRepository = AnalyticsManager.getInstance();
        if (weatherRepository.getDataStore() == null) {
            finishService();
            return;
        }
        DailyNotification lastDailyNotification = getDailyNotificationNow();
        AppPreferences.setDailyNotificationFlag(appContext, buildLastPushKey(lastDailyNotification));

        // Falls back to the first active address only when no locations are saved.
        pendingAddressIds.addAll(AppPreferences.getDailyNotificationLocations(appContext));
        if (pendingAddressIds.isEmpty()) {
            List<Address> list = weatherRepository.getDataStore().listActiveAddresses();
            if (!DateFormatUtils.isListEmpty(list)) {
                pendingAddressIds.add(list.get(0).getId());
            }
        }
        pushNextNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /**
     * Detaches the pending location and weather callbacks. It then re-arms all daily alarms and
     * refreshes the widgets, whatever the cycle's outcome.
     */
    @Override
    public void onDestroy() {
        if (weatherRepository != null) {
            weatherRepository.release(appContext);
        }
        if (currentLocationRequest != null) {
            currentLocationRequest.stop();
        }
        if (forecastRequest != null) {
            forecastRequest.clearListener();
        }
        DailyNotificationScheduler.scheduleAllDailyNotifications(getApplicationContext());
        BaseWeatherWidget.updateWidgetService(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        resetState();
        // With daily notifications disabled the service finishes without starting the cycle.
        if (!AppPreferences.isDailyNotificationEnabled(this)) {
            finishService();
        } else {
            startNotificationCycle();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * These static accessors let the anonymous callbacks reach the service's private fields and
     * methods through an explicit instance.
     */
    static Context getContextOf(DailyNotificationService service) {
        return service.appContext;
    }

    static AnalyticsManager getRepositoryOf(DailyNotificationService service) {
        return service.weatherRepository;
    }

    static void dispatchPendingOf(DailyNotificationService service) {
        service.dispatchPending();
    }

    static void pushNextOf(DailyNotificationService service) {
        service.pushNextNotification();
    }

    static void sendNotificationOf(DailyNotificationService service, Address address) {
        service.sendNotificationFor(address);
    }
}
