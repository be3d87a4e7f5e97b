/*
 * Schedules and shows a weather notification for a morning slot and an afternoon slot.
 * scheduleAllDailyNotifications clears both alarms, reads the two DailyNotification times from
 * AppPreferences and registers each with AlarmManager through scheduleDailyNotification and
 * setNotificationAlarm. Each alarm targets DailyNotificationService with a slot action and request
 * code (8 or 18), and cancelDailyAlarms rebuilds the same PendingIntents through slotPendingIntent
 * so AlarmManager can match them. showDailyNotification, reached through
 * showDailyNotificationAsync on a new thread, reads stored weather for one address and posts it.
 * Whether a slot already fired today is read from a preference flag keyed by getNotificationKey.
 */
package app.notification;

import app.common.DeviceSettings;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import data.AnalyticsManager;
import app.settings.AppPreferences;
import utils.DateFormatUtils;
import utils.Logger2;
import app.widget.BaseWeatherWidget;

import androidx.core.app.NotificationManagerCompat;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.DailyNotification;
import com.studio.weather.forecast.receivers.DailyNotificationAlarmReceiver;
import com.studio.weather.forecast.services.DailyNotificationService;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.Calendar;

public class DailyNotificationScheduler {
    
    /**
     * Posts the notification for one address using weather already in the data store; it returns
     * without posting when the address is null, the feature is disabled, or no current conditions
     * are stored. The id is both the PendingIntent request code and the notification id, so
     * different ids give separate notifications.
     */
    @SuppressLint("MissingPermission")
    private static void showDailyNotification(Context context, int id, Address address) {
        if (address == null) {
            return;
        }

        WeatherEntity weatherEntity = AnalyticsManager.getInstance().getDataStore().findWeatherForAddress(address.getId());

        if (!AppPreferences.isDailyNotificationEnabled(context)) {
            Logger2.info("RETURN daily notification is DISABLE");
            return;
        }
        if (weatherEntity == null || weatherEntity.getCurrently() == null) {
            Logger2.info("RETURN when weatherEntity = NULL");
            return;
        }

        // The ADDRESS_ID extra lets the main activity open this address when the notification is
        // tapped.
        Intent intent = AppUtils.createMainActivityIntent(context);
        intent.putExtra("ADDRESS_ID", address.getId());
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, AppUtils.getImmutableFlag());

        Currently currently = weatherEntity.getCurrently();
        // Stored temperatures are in Fahrenheit, so the Celsius text is built first, e.g. 68.0
        // converts to 20 and gives "20" plus the unit_c string and the translated summary in
        // brackets.
        int currentTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature()));
        String contentText = currentTemperature + context.getString(R.string.unit_c) + " (" + WeatherResources.translateCondition(currently.getSummary(), context, true) + ")";

        // With the Fahrenheit preference set, both the number and the text are replaced by the
        // rounded raw value.
        if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
            currentTemperature = (int) Math.round(currently.getTemperature());
            contentText = currentTemperature + context.getString(R.string.unit_f) + " (" + WeatherResources.translateCondition(currently.getSummary(), context, true) + ")";
        }
        // The icon depends on the condition icon and the hour at the forecast location, so day and
        // night can differ.
        int iconRes = WeatherResources.resolveIconAlternate(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity));

        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(contentIntent)
                .setShowWhen(true)
                .setContentTitle(address.getAddressName())
                .setContentText(contentText)
                .setSmallIcon(iconRes)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setGroup("Daily notification");

        // From Android 8 a notification needs a channel; the channel is registered on every call
        // and the builder is pointed at its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "weather_daily_notification";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.daily_notification_title),
                    NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(CHANNEL_ID);

            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // Auto-cancel removes the notification when tapped; the defaults add sound and vibration
        // on top of any existing ones.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // Without notification permission the built notification is dropped with no log.
        if (DeviceSettings.hasNotificationPermission(context)) {
            NotificationManagerCompat.from(context).notify(id, notification);
        }
    }

    /**
     * Below Android 12 exact alarms need no special access, so this returns true there.
     */
    private static boolean canScheduleExactAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            return false;
        }
        return true;
    }

    /**
     * Cancels both slot alarms whether or not they were set; any failure is sent to Crashlytics
     * instead of propagating.
     */
    public static void cancelDailyAlarms(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Action and request code must equal the pair scheduleDailyNotification used,
                // morning 8 and afternoon 18, or cancel matches nothing. The same Intent object is
                // reused with only the action changed.
                Intent intent = new Intent(context, DailyNotificationService.class);

                intent.setAction("morning_daily_notification");
                alarmManager.cancel(slotPendingIntent(context, 8, intent));

                intent.setAction("afternoon_daily_notification");
                alarmManager.cancel(slotPendingIntent(context, 18, intent));

            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Today's local date plus the unpadded slot time, e.g. hours 7 and minutes 5 give the date
     * followed by " 7:5"; AppPreferences keeps a flag under this key for the slot's firing today.
     */
    public static String getNotificationKey(DailyNotification dailyNotification) {
        String key = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd") + " " + dailyNotification.hours + ":" + dailyNotification.minutes;
        return key.trim();
    }

    private static void showDailyNotificationNow(Context context, int id, Address address) {
        DailyNotificationScheduler.showDailyNotification(context, id, address);
    }

    /**
     * Starts a new thread per call and returns at once; the store lookup and notification posting
     * run on that thread.
     */
    public static void showDailyNotificationAsync(Context context, int id, Address address) {
        Thread thread = new Thread(() -> {
            DailyNotificationScheduler.showDailyNotificationNow(context, id, address);
        });
        thread.start();
    }

    /**
     * Returns without scheduling when AlarmManager is missing or exact alarms are not allowed on
     * Android 12+, so the inexact branch of setNotificationAlarm is not reached from here.
     */
    private static void scheduleDailyNotification(Context context, DailyNotification dailyNotification) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            return;
        }

        // The slot is chosen by hour only: 19:30 gives request code 18 and the afternoon action.
        // Two times both before noon share one slot, so the later call replaces the earlier alarm.
        int requestCode = (dailyNotification.hours < 12) ? 8 : 18;
        Intent intent = new Intent(context, DailyNotificationService.class);
        intent.setAction(
                dailyNotification.hours < 12 ?
                        "morning_daily_notification" :
                        "afternoon_daily_notification"
        );
        PendingIntent pendingIntent;
        // From Android 8 the alarm starts the service through a foreground-service PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, requestCode, intent, AppUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            pendingIntent = PendingIntent.getService(context, requestCode, intent, AppUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // hasFired makes setNotificationAlarm skip to tomorrow when today's notification for this
        // slot was already shown.
        String key = getNotificationKey(dailyNotification);
        boolean hasFired = AppPreferences.isDailyNotificationFlag(context, key);

        setNotificationAlarm(context, pendingIntent, dailyNotification.hours, dailyNotification.minutes, hasFired);
    }

    // The same PendingIntent that scheduleDailyNotification sets, so that cancel matches it.
    private static PendingIntent slotPendingIntent(Context context, int requestCode, Intent intent) {
        int flags = AppUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, requestCode, intent, flags)
                : PendingIntent.getService(context, requestCode, intent, flags);
    }

    /**
     * Both branches refresh the widget service; only the enabled branch schedules alarms.
     */
    public static void rescheduleDailyNotifications(Context context) {
        boolean enableNotification = AppPreferences.isDailyNotificationEnabled(context);

        if (!enableNotification) {
            disableDailyNotifications(context);
        } else {
            BaseWeatherWidget.updateWidgetService(context);
            scheduleAllDailyNotifications(context);
        }
    }

    /**
     * Cancelling first means a changed or disabled slot leaves no earlier alarm behind; the
     * morning slot is scheduled before the afternoon one.
     */
    public static void scheduleAllDailyNotifications(Context context) {
        DailyNotificationScheduler.cancelDailyAlarms(context);

        if (!AppPreferences.isDailyNotificationEnabled(context)) {
            return;
        }

        DailyNotification dailyNotification = AppPreferences.getDailyMorningNotification(context);
        DailyNotificationScheduler.scheduleDailyNotification(context, dailyNotification);

        dailyNotification = AppPreferences.getDailyAfternoonNotification(context);
        DailyNotificationScheduler.scheduleDailyNotification(context, dailyNotification);
    }

    /**
     * Chooses today or tomorrow for the given hour and minute, then sets an exact alarm when
     * allowed. Tomorrow is used when the hour has passed, when the same hour is more than 2
     * minutes late, or when hasFired is true. Example: at 09:10 with alarm 9:05 the difference is
     * 5, so tomorrow; at 09:06 it is 1, so today at 9:05, already in the past, which AlarmManager
     * fires right away.
     */
    public static void setNotificationAlarm(Context context, PendingIntent pendingIntent, int alarmHours, int alarmMinutes, boolean hasFired) {
        try {

            AlarmManager alarMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long currentTimestamp = System.currentTimeMillis();
            int currentHours = Integer.parseInt(DateFormatUtils.format(currentTimestamp, "HH"));
            int currentMinutes = Integer.parseInt(DateFormatUtils.format(currentTimestamp, "mm"));
            int minutesFromCurrentTimeToAlarmTime = currentMinutes - alarmMinutes;
            if (currentHours > alarmHours
                    || (currentHours == alarmHours && minutesFromCurrentTimeToAlarmTime > 2)) {
                currentTimestamp = currentTimestamp + DateUtils.DAY_IN_MILLIS;
            } else if (hasFired) {
                currentTimestamp = currentTimestamp + DateUtils.DAY_IN_MILLIS;
            }
            // Only hour and minute are replaced, so the seconds and milliseconds of the current
            // time stay in alarmTime.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimestamp);
            calendar.set(Calendar.HOUR_OF_DAY, alarmHours);
            calendar.set(Calendar.MINUTE, alarmMinutes);
            long alarmTime = calendar.getTimeInMillis();
            Logger2.debug("\nStart schedule alarm time: " + DateFormatUtils.format(alarmTime, "yyyy/MM/dd HH:mm")
                    + "\nAlarm time: " + alarmHours + ":" + alarmMinutes
                    + "\nCurrentTime: " + currentHours + ":" + currentMinutes
                    + "\nnotificationHasPushedToday: " + hasFired);

            // Android 7+ uses an alarm-clock alarm, Android 6 an exact alarm allowed in idle,
            // older versions a plain exact RTC alarm.
            if (DailyNotificationScheduler.canScheduleExactAlarms(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    alarMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent), pendingIntent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    alarMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else {
                    alarMgr.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                }
            } else {
                // Without exact-alarm access an inexact repeating alarm on the elapsed-realtime
                // clock with a fifteen-minute interval is registered instead.
                alarMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        System.currentTimeMillis() - alarmTime,
                        AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                        pendingIntent
                );
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Updates the widget service and cancels both slot alarms; preferences are left as they are.
     */
    public static void disableDailyNotifications(Context context) {
        BaseWeatherWidget.updateWidgetService(context);
        DailyNotificationScheduler.cancelDailyAlarms(context);
    }
}
