/*
 * Schedules and cancels two alarm-driven services, a bad-weather warning check and a daily
 * tomorrow notification, and creates notification channels. The warning path checks the preference
 * and then, on an IO coroutine, looks up the saved address and its cached weather data. It derives
 * a delay from the data's age and the network state, then sets an exact alarm that starts
 * WeatherWarningNotificationService. The tomorrow path runs on a plain thread: it cancels any
 * pending alarm, then hands a PendingIntent and the stored hour and minute to
 * DailyNotificationScheduler. The enable and cancel entry points also ask BaseWeatherWidget to
 * refresh widgets.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationManagerCompat
import app.common.CoroutineDispatchers
import data.AnalyticsManager
import app.settings.AppPreferences
import utils.DateFormatUtils
import utils.Logger2
import app.widget.BaseWeatherWidget
import com.blankj.utilcode.util.NetworkUtils
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences
import com.studio.weather.forecast.models.TomorrowNotification
import com.studio.weather.forecast.services.TomorrowNotificationService
import com.studio.weather.forecast.services.WeatherWarningNotificationService
import com.studio.weather.forecast.utils.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

object NotificationCenter {
    /**
     * Scheduling and cancelling both call this, so they build an intent with the same service,
     * action and request code 20, and the cancel matches the alarm that was set. On O and later it
     * asks for a foreground-service start, because background service starts are restricted there.
     */
    private fun createTomorrowNotificationIntent(context: Context): PendingIntent {
        val intent = Intent(context, TomorrowNotificationService::class.java).apply {
            action = "tomorrow_notification"
        }
        val flags = AppUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                context,
                20,
                intent,
                flags
            )
        } else {
            PendingIntent.getService(
                context,
                20,
                intent,
                flags
            )
        }
    }

    /**
     * Matches the alarm from setWeatherWarningAlarm by using the same service class, action and
     * request code 0.
     */
    private fun cancelBadWeatherWarningNotification(context: Context) {
        Logger2.debug("cancelScheduleBadWeatherWarningNotification")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(
            createPendingIntent(
                context,
                WeatherWarningNotificationService::class.java,
                "ACTION_CHECK_WEATHER_WARNING",
                0
            )
        )
    }

    /**
     * The safe cast means a missing AlarmManager just skips the cancel instead of throwing.
     */
    private fun cancelTomorrowNotification(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager?
        alarmManager?.cancel(createTomorrowNotificationIntent(context))
    }

    @JvmStatic
    fun scheduleBadWeatherWarningNotification(context: Context) {
        checkEnableBadWeatherWarningNotification(context)
    }

    @JvmStatic
    fun checkEnableBadWeatherWarningNotification(context: Context, updatedTime: Long = -1) {
        val context2 = context.applicationContext
        if (WeatherWarningPreferences.isEnabled(context)) {
            // GlobalScope runs the work on the IO dispatcher, so this method returns before the
            // alarm is set, and the widget refresh below does not wait for it.
            GlobalScope.launch(CoroutineDispatchers.INSTANCE.getIoContext()) {
                // This 30-minute delay stays in place when no address is found or the device is
                // offline.
                var defaultTime = 30 * DateUtils.MINUTE_IN_MILLIS

                val addressId = WeatherWarningPreferences.getAddressId(context)
                val location = AppUtils.findAddress(context, addressId)
                val locationId = location?.id ?: -1L


                Logger2.info("Schedule BadWeatherWarningNotification for address ${locationId}")
                if (locationId != -1L) {
                    val weatherSource = AnalyticsManager.getInstance().dataStore
                    val weatherData = weatherSource.findWeatherForAddress(locationId)
                    // With no cached data the age counts from 0, which is far over 30 minutes, so
                    // a connected device gets the 10-second retry.
                    var weatherDataUpdateTime = weatherData?.updated ?: 0L
                    var logT = DateFormatUtils.format(
                        weatherDataUpdateTime,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                    Logger2.debug("WeatherDataUpdatedTime ${logT}")
                    if (updatedTime > 0) {
                        weatherDataUpdateTime = updatedTime
                    }
                    val intervalNotUpdate =
                        System.currentTimeMillis() - weatherDataUpdateTime

                    // Worked examples: data 12 minutes old gives 30 − 12 = 18 minutes plus 5
                    // seconds; data 45 minutes old gives 10 seconds; when offline the 30-minute
                    // default stands.
                    if (NetworkUtils.isConnected()) {
                        // Check again shortly after the data becomes 30 minutes old
                        defaultTime =
                            if (intervalNotUpdate < DateUtils.MINUTE_IN_MILLIS * 30) {
                                DateUtils.MINUTE_IN_MILLIS * 30 - intervalNotUpdate + 5 * DateUtils.SECOND_IN_MILLIS
                            } else {
                                10 * DateUtils.SECOND_IN_MILLIS
                            }
                    }

                    setWeatherWarningAlarm(context2, defaultTime)
                } else {
                    setWeatherWarningAlarm(context2, defaultTime)
                }

            }
        } else {
            cancelBadWeatherWarningNotification(context2)
        }

        // Runs on both branches, whether the warning is enabled or not.
        BaseWeatherWidget.updateWidgetService(context)
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and issues a new one on each
     * call.
     */
    private fun createPendingIntent(
        context: Context,
        serviceClass: Class<out Any?>,
        action: String,
        requestCode: Int,
    ): PendingIntent {
        val intent = Intent(context, serviceClass)
        intent.action = action
        val flags =
            AppUtils.getPendingIntentFlag(PendingIntent.FLAG_CANCEL_CURRENT)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, requestCode, intent, flags)
        } else {
            PendingIntent.getService(context, requestCode, intent, flags)
        }
    }

    @JvmStatic
    fun getTomorrowNotificationTime(context: Context): String {
        return formatNotificationTime(AppPreferences.getTomorrowNotification(context))
    }

    /**
     * Joins today's date with the stored hours and minutes as they are interpolated, with no
     * padding. The trim strips leading and trailing characters at or below a space.
     */
    @JvmStatic
    fun formatNotificationTime(tomorrowNotification: TomorrowNotification) =
        "${DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")} ${tomorrowNotification.hours}:${tomorrowNotification.minutes}".trim { it <= ' ' };

    @SuppressLint("ScheduleExactAlarm")
    private fun setWeatherWarningAlarm(context: Context, interval: Long) {
        Logger2.info("schedule WeatherWarningNotification after ${interval / 1000} seconds")
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                val intent = createPendingIntent(
                    context,
                    WeatherWarningNotificationService::class.java,
                    "ACTION_CHECK_WEATHER_WARNING",
                    0
                )

                // The event time is wall-clock now plus the interval, which suits the RTC-based
                // alarm types below.
                val eventTime = Calendar.getInstance().timeInMillis + interval
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // On N and later setAlarmClock is used, with the same PendingIntent serving as the
                // alarm's show intent. M alone takes setExactAndAllowWhileIdle, and older versions
                // take setExact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val alarmClockInfo = AlarmManager.AlarmClockInfo(eventTime, intent)
                    alarmManager.setAlarmClock(alarmClockInfo, intent)
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        eventTime,
                        intent
                    )
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, eventTime, intent)
                }
            }
        } catch (t: Throwable) {
            Logger2.error(t)
        }
    }

    /**
     * Cancels any existing tomorrow alarm first, so a reschedule leaves at most this one pending.
     * It skips silently when AlarmManager is missing or exact alarms are not allowed.
     */
    private fun scheduleTomorrowNotification(
        context: Context,
        tomorrowNotification: TomorrowNotification,
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager?
        cancelTomorrowNotification(context)
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                val pendingIntent = createTomorrowNotificationIntent(context)
                // This preference flag is looked up with the formatted date-and-time string for
                // today and is passed through unchanged.
                val flag = AppPreferences.isTomorrowNotificationFlag(
                    context,
                    formatNotificationTime(tomorrowNotification)
                )
                DailyNotificationScheduler.setNotificationAlarm(
                    context,
                    pendingIntent,
                    tomorrowNotification.hours,
                    tomorrowNotification.minutes,
                    flag
                )
            }
        }
    }

    @JvmStatic
    fun updateTomorrowNotification(context: Context) {
        if (AppPreferences.isTomorrowNotificationEnabled(context)) {
            BaseWeatherWidget.updateWidgetService(context)
            // The thread keeps the preference read and the alarm calls off the caller's thread.
            // The widget refresh above happens before they finish.
            Thread {
                val tomorrowNotification = AppPreferences.getTomorrowNotification(context)
                scheduleTomorrowNotification(context, tomorrowNotification)
            }.start()
        } else {
            cancelTomorrowNotificationAsync(context)
        }
    }

    @JvmStatic
    fun cancelTomorrowNotificationAsync(context: Context) {
        // The widget refresh runs on the caller's thread, and only the alarm cancel is moved to a
        // background thread.
        BaseWeatherWidget.updateWidgetService(context)
        Thread {
            cancelTomorrowNotification(context)
        }.start()
    }


    /**
     * Below O there are no channels, so nothing is done there. An existing channel with this ID is
     * left untouched, so its settings are not changed by later calls.
     */
    fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(
                    channelId,
                    channelName,
                    importance
                )
                channel.enableVibration(true)
                channel.enableLights(true)
                channel.setShowBadge(true)

                // Passing a null sound makes the channel silent, while vibration and lights stay
                // on.
                channel.setSound(
                    null,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )

                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
