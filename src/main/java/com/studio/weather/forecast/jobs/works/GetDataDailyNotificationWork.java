/*
 * One-time job that, when the time is within two minutes of the configured morning or afternoon
 * notification time and that slot is not yet marked as sent, loads weather for each chosen address
 * and shows a daily notification for it. Addresses run one at a time from a stack of ids: each
 * weather callback pops the next id, and the chain ends by clearing the running flag. doWork
 * blocks on that flag, then reschedules the next daily notifications whether or not anything was
 * pushed.
 */
package com.studio.weather.forecast.jobs.works;

import app.common.LocaleHelper;

import app.notification.DailyNotificationScheduler;

import data.AnalyticsManager;

import app.settings.AppPreferences;

import app.location.LocationCallback;
import app.location.LocationDetector;

import listener.WeatherListener;

import app.weather2.WeatherLoader;

import utils.DateFormatUtils;
import utils.Logger2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.forecast.models.DailyNotification;
import com.studio.weathersdk.models.Address;

import java.util.List;
import java.util.Stack;

public class GetDataDailyNotificationWork extends Worker {
    /**
     * Ids still to handle; popped from the top, so they are processed in reverse of the order they
     * were added.
     */
    private final Stack<Long> pendingAddressIds = new Stack<>();
    private AnalyticsManager repository;
    /**
     * Volatile so the wait loop in doWork sees the change when callback code, possibly on another
     * thread, clears it.
     */
    private volatile boolean running = false;
    /**
     * Replaced in doWork by the locale-applied context, which all later steps use.
     */
    private Context context;

    public GetDataDailyNotificationWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
    }

    /**
     * Converts both the slot and the current hour and minute to milliseconds since midnight and
     * allows a gap of up to two minutes either way; slot 07:30 and now 07:31 give 27,000,000 and
     * 27,060,000, a gap of 60,000, so it pushes unless that slot's flag is set.
     */
    private boolean canPush() {
        String hour = DateFormatUtils.format(System.currentTimeMillis(), "HH");
        int currentHour = Integer.parseInt(hour);

        String forecastMinute = DateFormatUtils.format(System.currentTimeMillis(), "mm");
        int currentMinute = Integer.parseInt(forecastMinute);
        DailyNotification dailyNotification = getDailyNotification();

        String pushTime = DailyNotificationScheduler.getNotificationKey(dailyNotification);

        long expectTimeStamp = toMillis(dailyNotification.hours, dailyNotification.minutes);
        long currentTimeStamp = toMillis(currentHour, currentMinute);

        long diff = Math.abs(expectTimeStamp - currentTimeStamp);
        boolean isNotified = AppPreferences.isDailyNotificationFlag(context, pushTime);
        // Seconds are dropped from the current time, so for a 07:30 slot every minute from 07:28
        // through 07:32 passes.
        boolean canPush = diff >= 0 && diff <= 2 * 60 * 1000 && !isNotified;

        Logger2.logInfo("\ncanPush: " + canPush + (currentHour < 12 ? "\npushMorningTime: " : "\npushAfternoonTime: ") + pushTime);
        return canPush;
    }

    public static void enqueue(Context context) {

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDataDailyNotificationWork.class)
                .build();
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // The context field is replaced first, so weather loads and notifications use the
            // saved language.
            context = LocaleHelper.applySavedLanguage(getApplicationContext());
            if (canPush()) {
                AnalyticsManager.getInstance().init(context);
                repository = AnalyticsManager.getInstance();

                // Returning here leaves the slot unmarked and skips rescheduling, so a later run
                // in the same window can still try.
                if (repository.getDataStore() == null)
                    return Result.failure();
                running = true;

                // The slot is marked before any address is handled, so a second run in the same
                // window is refused by canPush even if loading fails.
                AppPreferences.setDailyNotificationFlag(context, DailyNotificationScheduler.getNotificationKey(getDailyNotification()));
                loadAddresses();
            }
            // Wait until every queued address has been handled
            while (running) {
            }
            // Runs on every path that gets here without an exception, including when canPush was
            // false and nothing was shown.
            DailyNotificationScheduler.rescheduleDailyNotifications(context);
        } catch (Exception e) {
            // Exceptions are recorded and the run still returns success, so WorkManager does not
            // retry.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Result.success();
    }

    /**
     * Ends the chain when no ids remain, otherwise moves to the next one, so an address that could
     * not be used does not stop the rest.
     */
    private void finishOrNext() {
        if (pendingAddressIds.isEmpty()) {
            running = false;
        } else {
            processNextAddress();
        }
    }

    /**
     * For the device-location entry: once detection reports an address, the store's current
     * address is used; if detection fails, the stored address passed in is used as it is.
     */
    private void requestCurrentLocation(final Address requested) {
        new LocationDetector(context, new LocationCallback() {
            @Override
            public void onAddressFound(long addressId) {
                Address current = repository.getDataStore().findCurrentAddress();
                if (current != null) {
                    fetchAndNotify(current);
                } else {
                    finishOrNext();
                }
            }

            @Override
            public void onError2(Exception e) {
                fetchAndNotify(requested);
            }
        }).detectCurrentLocation(context);
    }

    /**
     * Central step of the chain: pops one id and routes it; a null address, from an empty stack or
     * a failed load, goes to finishOrNext, which ends or tries the next id.
     */
    private void processNextAddress() {
        Address address = popNextAddress();
        if (address != null) {
            if (address.isCurrentAddress()) {
                requestCurrentLocation(address);
            } else {
                fetchAndNotify(address);
            }
        } else {
            finishOrNext();
        }
    }

    /**
     * Hours 00 to 11 select the morning setting and 12 onward the afternoon one; at 14:05 the
     * afternoon setting is returned.
     */
    private DailyNotification getDailyNotification() {
        String hour = DateFormatUtils.format(System.currentTimeMillis(), "HH");
        int currentHour = Integer.parseInt(hour);

        boolean pushMorningTime = currentHour < 12;
        return pushMorningTime
                ? AppPreferences.getDailyMorningNotification(context)
                : AppPreferences.getDailyAfternoonNotification(context);
    }

    /**
     * Milliseconds since midnight; h=7, m=30 gives 27,000,000.
     */
    private long toMillis(int h, int m) {
        return h * 60L * 60L * 1000L + m * 60L * 1000L;
    }

    /**
     * Returns null for an empty stack or when loading throws; in the second case the id is already
     * popped, so it is skipped rather than retried.
     */
    private Address popNextAddress() {
        try {
            if (pendingAddressIds.isEmpty()) return null;
            long id = pendingAddressIds.pop();
            return repository.getDataStore().loadAddress(id);
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * The notification is shown whether the load succeeds or fails, then the chain continues, so
     * each non-null address gets one notification per run.
     */
    private void fetchAndNotify(final Address requested) {
        if (requested != null) {

            WeatherLoader loader = new WeatherLoader(LocaleHelper.applySavedLanguage(context), new WeatherListener() {
                @Override
                public void onSuccess(String result, long addressId) {
                    // The notification id is the address id plus 1100, giving each address its own
                    // id; address 5 uses 1105.
                    DailyNotificationScheduler.showDailyNotificationAsync(context, (int) (requested.getId() + 1100), requested);
                    processNextAddress();
                }

                @Override
                public void onError(String result, long addressId) {
                    DailyNotificationScheduler.showDailyNotificationAsync(context, (int) (requested.getId() + 1100), requested);
                    processNextAddress();
                }
            });
            loader.loadWeather(requested.getLatitude(), requested.getLongitude(), requested.getId());
        } else finishOrNext();
    }

    /**
     * Uses the saved list of chosen locations; if it is empty, only the first active address is
     * used, and with no active addresses the stack stays empty and the chain ends at once.
     */
    private void loadAddresses() {
        pendingAddressIds.addAll(AppPreferences.getDailyNotificationLocations(context));
        if (pendingAddressIds.isEmpty()) {
            List<Address> addresses = repository.getDataStore().listActiveAddresses();
            if (!DateFormatUtils.isNullOrEmpty(addresses)) {
                Address firstAddress = addresses.get(0);
                pendingAddressIds.add(firstAddress.getId());
            }
        }
        processNextAddress();
    }
}
