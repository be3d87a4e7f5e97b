/*
 * One-time job that refreshes weather for the rain/snow alarm locations and posts a reminder for
 * each one whose next forecast hour has a precipitation chance at or above the configured
 * threshold. It walks a stack of address ids one at a time: each weather callback checks
 * precipitation and then pops the next id, and the chain ends by clearing the running flag that
 * doWork waits on. Reminders go to a high-importance "weather_reminder" channel, created on
 * Android 8.0 and later before each post.
 */
package com.studio.weather.forecast.jobs.works;

import app.common.ForecastHelper;
import app.common.LocaleHelper;
import app.common.WeatherResources;

import data.AnalyticsManager;

import app.settings.AppPreferences;

import app.location.LocationCallback;
import app.location.LocationDetector;

import listener.WeatherListener;

import app.weather2.WeatherLoader;

import utils.DateFormatUtils;
import utils.Logger2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;
import java.util.Stack;

public class GetDataRainSnowWork extends Worker {
    /**
     * Popped last-in first-out, so saved ids are handled in reverse order.
     */
    private final Stack<Long> pendingAddressIds = new Stack<>();
    private AnalyticsManager repository;
    /**
     * Volatile so the wait loop in doWork sees callback code clear it.
     */
    private volatile boolean running = false;
    /**
     * Replaced in doWork by the locale-applied context; every string in the reminder text is read
     * from it.
     */
    private Context context;

    public GetDataRainSnowWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
    }

    public static void enqueue(Context context) {

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDataRainSnowWork.class)
                .build();
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.logInfo("GetDataRainSnowWork - doWork");
        try {
            // Applied before any text is built, so titles and messages use the saved language.
            context = LocaleHelper.applySavedLanguage(getApplicationContext());

            AnalyticsManager.getInstance().init(context);
            repository = AnalyticsManager.getInstance();

            // Failure is returned before running is set, so the wait loop is never entered.
            if (repository.getDataStore() == null)
                return Result.failure();

            running = true;

            loadAddresses();

            // Wait until every queued address has been handled
            while (running) {
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Exceptions are recorded and success is returned, so WorkManager does not retry.
        return Result.success();
    }

    /**
     * Returns silently at each missing piece; the address's own weather entity only gates the
     * check, and the forecast used is read again from the data store by address id.
     */
    private void checkPrecipitation(Address address) {
        if (address == null) return;
        if (address.getWeatherEntity() == null) return;
        WeatherEntity weatherEntity = AnalyticsManager.getInstance().getDataStore().findWeatherForAddress(address.getId());
        if (weatherEntity == null) return;
        Currently current = weatherEntity.getCurrently();

        if (current == null) return;
        // A precipitation type is required on the current conditions, so nothing is posted when
        // none is reported now, even if later hours have one.
        if (TextUtils.isEmpty(current.getPrecipType())) return;

        try {
            // Past hours are dropped and index 1 of what remains is used, so at least two future
            // hours are needed and index 0 is skipped.
            List<DataHour> dataHours = ForecastHelper.filterFutureHours(weatherEntity.getHourly().getData(), weatherEntity.getOffsetMillis());

            DataHour nextDataHour = dataHours.size() >= 2 ? dataHours.get(1) : null;

            if (nextDataHour == null) return;

            // Probability from 0 to 1 is scaled to percent and rounded; 0.42 becomes 42.
            int precipChance = (int) Math.round(nextDataHour.getPrecipProbability() * 100.0);
            StringBuilder title = new StringBuilder();
            StringBuilder message = new StringBuilder();

            // The threshold is stored as text; a non-numeric value throws, is caught below, and
            // nothing is posted. With a threshold of 50, a 42% chance posts nothing and 60% posts.
            int configPrecipChance = Integer.parseInt(AppPreferences.getRainSnowChanceOfPrecipitation(context));
            boolean shouldPost = precipChance >= configPrecipChance;

            if (shouldPost) {

                // The liquid label is the default; only the exact type "snow" switches it.
                String defaultKind = context.getString(R.string.liquid);
                if ("snow".equals(nextDataHour.getPrecipType())) {
                    defaultKind = context.getString(R.string.snow);
                }
                // The 12-hour setting shows the hour with AM/PM and no minutes; the 24-hour
                // setting shows hour and minutes.
                String format = AppPreferences.isTimeFormat12h(context) ? "hh a" : "HH:mm";

                title.append(WeatherResources.getPrecipitationLabel(context, nextDataHour.getPrecipType()))
                        .append(" ")
                        .append(context.getString(R.string.report_expected_at))
                        .append(" ")
                        .append(address.getAddressName());

                // The hour's time is in seconds, so it is multiplied by 1000 and formatted with
                // the entity's timezone offset before the kind and chance are appended.
                message.append(WeatherResources.getPrecipitationLabel(context, nextDataHour.getPrecipType()))
                        .append(" ")
                        .append(context.getString(R.string.next_24_hours))
                        .append(" ")
                        .append(app.common.DateFormatUtils.formatTime(nextDataHour.getTime() * 1000L, WeatherResources.getTimezoneOffset(weatherEntity), format))
                        .append(", ")
                        .append(defaultKind.toLowerCase())
                        .append(" ")
                        .append(context.getString(R.string.with))
                        .append(" ")
                        .append(precipChance)
                        .append(context.getString(R.string.percent))
                        .append(".");

                postNotification(address, title.toString(), message.toString(), R.drawable.ic_precipitation_chance_white_24dp);
            }
        } catch (Exception e) {
            // Any failure while building or posting is only printed; the calling callback still
            // moves on to the next address.
            e.printStackTrace();
        }


    }

    /**
     * Ends the chain when no ids remain, otherwise continues, so one unusable address does not
     * stop the rest.
     */
    private void finishOrNext() {
        if (pendingAddressIds.isEmpty()) {
            running = false;
        } else {
            processNextAddress();
        }
    }

    /**
     * Once detection reports an address, the store's current address is checked; if detection
     * fails, the stored address passed in is used.
     */
    private void requestCurrentLocation(final Address requested) {
        new LocationDetector(context, new LocationCallback() {
            @Override
            public void onAddressFound(long addressId) {
                Address current = repository.getDataStore().findCurrentAddress();
                if (current != null) {
                    fetchAndCheck(current);
                } else {
                    finishOrNext();
                }
            }

            @Override
            public void onError2(Exception e) {
                fetchAndCheck(requested);
            }
        }).detectCurrentLocation(context);
    }

    /**
     * Pops one id and routes it; a null address goes to finishOrNext, which ends the chain or
     * tries the next id.
     */
    private void processNextAddress() {
        Address address = popNextAddress();
        if (address != null) {
            if (address.isCurrentAddress()) {
                requestCurrentLocation(address);
            } else {
                fetchAndCheck(address);
            }
        } else {
            finishOrNext();
        }
    }

    /**
     * Returns null for an empty stack or a failed load; the popped id is then skipped, not
     * retried.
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

    private void fetchAndCheck(final Address requested) {
        if (requested != null) {
            WeatherLoader loader = new WeatherLoader(LocaleHelper.applySavedLanguage(context), new WeatherListener() {
                @Override
                public void onSuccess(String result, long addressId) {
                    // On success the address is reloaded by the id the loader reports, so the
                    // check starts from the stored copy; on error the address passed in is checked
                    // instead.
                    checkPrecipitation(repository.getDataStore().loadAddress(addressId));
                    processNextAddress();
                }

                @Override
                public void onError(String result, long addressId) {
                    checkPrecipitation(requested);
                    processNextAddress();
                }
            });
            loader.loadWeather(requested.getLatitude(), requested.getLongitude(), requested.getId());
        } else finishOrNext();
    }

    /**
     * Uses the saved alarm locations; if there are none, only the first active address is used,
     * and with no active addresses the chain ends at once.
     */
    private void loadAddresses() {
        pendingAddressIds.addAll(AppPreferences.getRainSnowAlarmLocations(context));
        if (pendingAddressIds.isEmpty()) {
            List<Address> addresses = repository.getDataStore().listActiveAddresses();
            if (!DateFormatUtils.isNullOrEmpty(addresses)) {
                Address firstAddress = addresses.get(0);
                pendingAddressIds.add(firstAddress.getId());
            }
        }
        processNextAddress();
    }

    /**
     * Builds a reminder that opens MainActivity for this address when tapped and replaces any
     * reminder already shown for the same address.
     */
    private void postNotification(Address address, String title, String message, int icon) {
        if (address == null) return;

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("ADDRESS_ID", address.getId());
        // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK clears the
        // existing task before it opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // One request code per address, so a reminder still shown keeps its own address
        int requestId = (int) (address.getId() + 1300L);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestId,
                intent,
                AppUtils.getDefaultPendingIntentFlags());

        // The group key lets the system bundle several reminders together.
        Notification notification = new NotificationCompat.Builder(context, "weather_reminder")
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .setColor(Color.WHITE)
                .setGroup("GROUP_KEY_REMINDER_NOTIFICATIONS")
                .build();

        // Assigning replaces every flag set so far with auto-cancel alone, so the notification is
        // dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        // Creating a channel that already exists leaves its importance unchanged and only updates
        // its name, so doing this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel weatherAlertChannel = new NotificationChannel(
                    "weather_reminder",
                    context.getString(R.string.setting_reminder),
                    NotificationManager.IMPORTANCE_HIGH
            );
            manager.createNotificationChannel(weatherAlertChannel);
        }

        // Same value as the request code, address id plus 1300; address 7 uses 1307, so a new
        // reminder for it replaces the previous one while other addresses keep theirs.
        manager.notify((int) (address.getId() + 1300L), notification);
    }
}
