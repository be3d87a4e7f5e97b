/*
 * Checks weather alerts for saved addresses one at a time and posts a notification for each alert
 * that is in force now. doWork sets up the shared AnalyticsManager and fills the id stack. It then
 * spins on the working flag while a callback chain runs. Each step pops an id, loads the address
 * and re-detects location when it is the current-location address. It then asks WeatherLoader for
 * fresh weather and, from either loader callback, posts alerts and moves on. When the stack is
 * empty, continueOrStop clears working and doWork returns success.
 */
package com.studio.weather.forecast.jobs.works;

import app.common.LocaleHelper;
import app.common.WeatherUtils;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.settings.AppPreferences;

import app.weather2.WeatherLoader;

import data.AnalyticsManager;

import listener.WeatherListener;

import utils.DateFormatUtils;
import utils.Logger2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;

import java.util.List;
import java.util.Stack;

public class GetDataSevereAlertsWork extends Worker {
    /**
     * Stack pop takes the last added id first, so ids are handled in reverse of the order they
     * were added.
     */
    private final Stack<Long> pendingAddressIds = new Stack<>();
    /**
     * Written by the callback chain and read by the loop in doWork; volatile makes each write
     * visible to the thread that spins.
     */
    private volatile boolean working = false;
    private AnalyticsManager dataSource;
    private Context appContext;

    public GetDataSevereAlertsWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context.getApplicationContext();
    }

    /**
     * Each call enqueues a new one-time request with no constraints, so calling it twice schedules
     * two independent runs.
     */
    public static void enqueue(Context context) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GetDataSevereAlertsWork.class).build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            // Later resource lookups, such as the channel name and the notification colour, use
            // this context instead of the one from the constructor.
            appContext = LocaleHelper.applySavedLanguage(getApplicationContext());

            AnalyticsManager.getInstance().init(appContext);
            dataSource = AnalyticsManager.getInstance();
            if (dataSource.getDataStore() == null) return ListenableWorker.Result.failure();

            // Set before the chain starts, because the chain may finish and clear the flag inside
            // loadPendingAddresses; setting it afterwards would keep the loop below running.
            working = true;
            loadPendingAddresses();
            // Block until all queued addresses have been processed
            while (working) {
            }
        } catch (Exception e) {
            // Exceptions thrown inside this try block are recorded and the run still reports
            // success; only a missing data store yields failure.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return ListenableWorker.Result.success();
    }


    /**
     * Called when a step yields no address to refresh, so a failed load or a missing current
     * address skips ahead instead of stalling the chain.
     */
    private void continueOrStop() {
        if (pendingAddressIds.isEmpty()) {
            working = false; // Kết thúc worker
        } else {
            processNextAddress(); // Xử lý địa chỉ tiếp theo
        }
    }

    /**
     * Runs a new location detection; a found location refreshes the stored current address, and an
     * error falls back to the passed-in address with its saved coordinates.
     */
    private void refreshCurrentLocation(Address address) {
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onAddressFound(long address_id) {
                Address address = dataSource.getDataStore().findCurrentAddress();
                if (address != null) {
                    refreshAddress(address);
                } else {
                    continueOrStop();
                }
            }

            @Override
            public void onError2(Exception e) {
                refreshAddress(address);
            }
        };

        LocationDetector locationDetector = new LocationDetector(appContext, callback);
        locationDetector.detectCurrentLocation(appContext);
    }

    /**
     * Example: saved ids 3 and 7 are processed as 7, then 3. With no saved ids the first active
     * address is used; with none at all the chain stops at once.
     */
    private void loadPendingAddresses() {
        pendingAddressIds.addAll(AppPreferences.getSevereAlertsLocations(appContext));
        if (pendingAddressIds.isEmpty()) {
            List<Address> addresses = dataSource.getDataStore().listActiveAddresses();
            if (!DateFormatUtils.isEmpty(addresses)) {
                pendingAddressIds.add(addresses.get(0).getId());
            }
        }
        processNextAddress();
    }

    private void processNextAddress() {
        Address address = popNextAddress();
        if (address != null) {
            if (address.isCurrentAddress()) {
                refreshCurrentLocation(address);
            } else {
                refreshAddress(address);
            }
        } else {
            continueOrStop();
        }
    }

    /**
     * Returns null when the stack is empty or loading fails; the id is already popped, so a
     * failing id is dropped rather than retried.
     */
    private Address popNextAddress() {
        try {
            if (pendingAddressIds.isEmpty()) return null;
            Long id = pendingAddressIds.pop();
            return dataSource.getDataStore().loadAddress(id);
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * On success the address is reloaded by the id the loader reports; on error the alerts already
     * held by the passed-in address are still posted. Either way the chain continues.
     */
    private void refreshAddress(Address address) {
        if (address != null) {
            new WeatherLoader(LocaleHelper.applySavedLanguage(appContext), new WeatherListener() {
                @Override
                public void onSuccess(String weatherJson, long addressId) {
                    Address currentAddress = dataSource.getDataStore().loadAddress(addressId);
                    notifyAlerts(currentAddress);
                    processNextAddress();
                }

                @Override
                public void onError(String message, long addressId) {
                    notifyAlerts(address);
                    processNextAddress();
                }
            }).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else {
            continueOrStop();
        }
    }

    /**
     * Notification ids depend on the address and each alert is posted under its own tag, so
     * several active alerts for one address stay visible together.
     */
    private void notifyAlerts(Address address) {
        // Nothing is posted when the address, its weather entity or its alert list is missing.
        if (address != null && address.getWeatherEntity() != null && !WeatherUtils.isEmptyList(address.getWeatherEntity().getAlerts())) {
            for (Alert alert : address.getWeatherEntity().getAlerts()) {
                if (alert != null) {
                    long currentTime = System.currentTimeMillis();
                    // Alert times are in seconds and the clock in milliseconds, hence 1000L, which
                    // also keeps the product a long. Example: time 3600 and expires 7200 mean
                    // clock values 3,600,000 through 7,200,000, both ends included.
                    if (currentTime >= (alert.getTime() * 1000L) && currentTime <= (alert.getExpires() * 1000L)) {
                        Intent intent = new Intent(appContext, MainActivity.class);
                        // NEW_TASK is needed to start an activity from a non-activity context;
                        // with CLEAR_TASK the existing task is cleared so MainActivity starts
                        // afresh.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("ALERT", alert);
                        intent.putExtra("ADDRESS_ID", address.getId());
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                appContext,
                                // Each alert of each address gets its own request code, also across runs; with
                                // an equal code and an equal intent the system reuses one PendingIntent.
                                (address.getId() + "_" + alert.getTime() + "_" + alert.getTitle()).hashCode(),
                                intent,
                                AppUtils.getDefaultPendingIntentFlags()
                        );

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(appContext, "severe_weather_warning_notification")
                                        .setContentTitle(alert.getTitle())
                                        .setContentText(alert.getDescription())
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.drawable.noti_severe);
                        notificationBuilder.setColor(appContext.getResources().getColor(R.color.accent));
                        notificationBuilder.setGroup("GROUP_KEY_SEVERE_NOTIFICATIONS");

                        Notification notify = notificationBuilder.build();
                        // Assignment overwrites every flag the builder set, leaving only
                        // auto-cancel, so the notification goes away when tapped.
                        notify.flags = Notification.FLAG_AUTO_CANCEL;

                        NotificationManager notificationManager =
                                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager == null) {
                            // Returns from notifyAlerts itself, so any remaining alerts for this
                            // address are skipped as well.
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel serverAlertChannel =
                                    new NotificationChannel("severe_weather_warning_notification", appContext.getString(R.string.severe_weather_warning), NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(serverAlertChannel);
                        }

                        // Example: address 5 with alert time 3600 and title Storm gives id 1205
                        // and tag 3600_Storm; a later post with the same tag and id replaces that
                        // notification.
                        notificationManager.notify(alert.getTime() + "_" + alert.getTitle(), (int) (address.getId() + 1200), notify);
                    }
                }
            }
        }
    }
}
