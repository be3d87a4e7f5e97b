/*
 * Builds and controls the persistent weather notification that a foreground service shows.
 * showOngoingNotification builds a compact RemoteViews and, depending on the NotificationStyle
 * preference, an expanded one holding five daily or six hourly forecast cells; populateViews fills
 * the header of each and sets the builder's small icon, and the result is passed to
 * Service.startForeground under ONGOING_NOTIFICATION_ID. startOngoingNotification starts the
 * service and schedules its periodic job; stopOngoingNotification cancels the notification by the
 * same id, tells the service to stop and cancels the job. Temperatures arrive in Fahrenheit and
 * are converted to Celsius unless the Fahrenheit preference is set.
 */
package app.notification;

import app.common.DateFormatUtils;
import app.common.DeviceSettings;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;

import utils.Logger2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.services.OngoingNotificationService;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import app.location.LocationStore;

import app.jobs.OngoingNotificationJob;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OngoingNotificationHelper {
    /**
     * The same id is used by startForeground and by the cancel in stopOngoingNotification.
     */
    public static int ONGOING_NOTIFICATION_ID = 111;
    /**
     * Used as the channel id by both the builder and the channel; the user-visible channel name is
     * the other string passed to NotificationChannel.
     */
    public static String CHANNEL_NAME = "Weather Forecast Ongoing Notification";

    /**
     * On Android 8+ registers a channel with no sound, vibration, lights or badge at default
     * importance, so periodic refreshes do not alert the user; older versions do nothing.
     */
    public static void createNotificationChannel(Context context, NotificationCompat.Builder builder) {
        // Create a channel (Android 8)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = CHANNEL_NAME; // The id of the channel.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel ongoginChannel = new NotificationChannel(CHANNEL_ID,
                    "weather_ongoing_notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ongoginChannel.setSound(null, null);
            ongoginChannel.enableVibration(false);
            ongoginChannel.enableLights(false);
            ongoginChannel.setShowBadge(false);
            builder.setChannelId(CHANNEL_ID);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(ongoginChannel);
            }
        }
    }

    /**
     * Returns null for the NORMAL style or when there is no weather, and the caller then reuses
     * the compact view. Otherwise the extended layout gets the header through populateViews, with
     * its compact-only icon views hidden and the extended icon views filled instead.
     */
    private static RemoteViews buildRemoteViews(Context context, NotificationCompat.Builder builder, Address address, WeatherEntity weatherEntity, Currently currently, boolean isRefreshing, int weatherIconRes) {
        NotificationStyle notificationSyle = AppPreferences.getOngoingNotificationStyle(context);
        if (notificationSyle == NotificationStyle.NORMAL || weatherEntity == null) {
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.ongoing_notification_ext);
        OngoingNotificationHelper.populateViews(context, remoteViews, builder, address, weatherEntity, currently, isRefreshing, true, weatherIconRes);

        remoteViews.setViewVisibility(R.id.imgIcon, View.GONE);
        remoteViews.setViewVisibility(R.id.imgUserLocation, View.GONE);

        // The location marker is shown only when the current address has id 1.
        if (LocationStore.Companion.getCurrentAddress().getId() == 1) {
            remoteViews.setViewVisibility(R.id.imgUserLocationExtended, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.imgUserLocationExtended, View.GONE);
        }
        remoteViews.setImageViewResource(R.id.imgIconExtended, weatherIconRes);
        int offsetMillis = weatherEntity.getOffsetMillis();

        // DAILY shows at most the first five days; any other non-NORMAL style shows at most the
        // first six hours. A missing list leaves only the header.
        if (notificationSyle == NotificationStyle.DAILY) {
            if (weatherEntity.getDaily() == null || weatherEntity.getDaily().getData() == null) {
                return remoteViews;
            }
            List<DataDay> dataDayList = new ArrayList<>();
            for (DataDay obj : weatherEntity.getDaily().getData()) {
                dataDayList.add(obj);
                if (dataDayList.size() == 5) {
                    break;
                }
            }
            // Clears the container before adding cells so only the cells built here appear.
            remoteViews.removeAllViews(R.id.layoutHourCondition);
            for (DataDay hourData : dataDayList) {
                remoteViews.addView(R.id.layoutHourCondition, OngoingNotificationHelper.buildDailyForecastView(context, hourData, offsetMillis));
            }
            return remoteViews;
        } else {
            if (weatherEntity.getHourly() == null || weatherEntity.getHourly().getData() == null) {
                return remoteViews;
            }
            List<DataHour> dataHourList = new ArrayList<>();
            for (DataHour obj : weatherEntity.getHourly().getData()) {
                dataHourList.add(obj);
                if (dataHourList.size() == 6) {
                    break;
                }
            }
            remoteViews.removeAllViews(R.id.layoutHourCondition);
            for (DataHour hourData : dataHourList) {
                remoteViews.addView(R.id.layoutHourCondition, OngoingNotificationHelper.buildHourlyForecastView(context, hourData, offsetMillis));
            }
            return remoteViews;
        }
    }

    /**
     * Builds one day cell: weekday, high and low with a degree sign, icon and precipitation
     * chance.
     */
    private static RemoteViews buildDailyForecastView(Context context, DataDay dataDay, int offsetMillis) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_daily_ongoing);
        // Rounded Fahrenheit first, replaced by Celsius when that unit is chosen, e.g. a high of
        // 50.4 becomes 10.
        int maxTemperature = (int) Math.round(dataDay.getTemperatureMax());
        int minTemperature = (int) Math.round(dataDay.getTemperatureMin());
        if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
            maxTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMax()));
            minTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMin()));
        }
        // Forecast times are in seconds, so they are multiplied by 1000 and formatted with the
        // location's offset as the short weekday in upper case.
        remoteViews.setTextViewText(R.id.txtDayOfWeek, DateFormatUtils.formatTime(dataDay.getTime() * 1000L, offsetMillis, "EEE").toUpperCase());
        remoteViews.setTextViewText(R.id.txtTempHigh, String.format("%s%s", maxTemperature, context.getString(R.string.unit_degree_text)));
        remoteViews.setTextViewText(R.id.txtTempLow, String.format("%s%s", minTemperature, context.getString(R.string.unit_degree_text)));
        // Hour 12 is passed so the icon does not depend on the time of day.
        int weatherIconRes = WeatherResources.getWeatherIcon(dataDay.getIcon(), 12);
        remoteViews.setImageViewResource(R.id.imgCondition, weatherIconRes);

        StringBuilder precipitationText = new StringBuilder();
        try {
            // The probability is a fraction turned into a percent by moving the point two places,
            // e.g. 0.35 gives 35 and then "35%". Going through String.valueOf gives BigDecimal the
            // decimal text, so 0.29 yields 29. Text that BigDecimal cannot parse, such as "NaN",
            // shows " 0%".
            precipitationText.append(new BigDecimal(String.valueOf(dataDay.getPrecipProbability())).movePointRight(2).intValue());
        } catch (NumberFormatException ex) {
            precipitationText.append(" 0");
        }
        precipitationText.append("%");
        int precipitationRes = WeatherResources.getPrecipitationIcon(context, dataDay.getPrecipType());
        remoteViews.setImageViewResource(R.id.imgPrecipitation, precipitationRes);
        remoteViews.setTextViewText(R.id.txtPrecipitation, precipitationText.toString());

        // Snow or sleet, in any letter case, colours the percentage light blue; every other type,
        // including null or empty, uses grey.
        if (!TextUtils.isEmpty(dataDay.getPrecipType()) && (dataDay.getPrecipType().equalsIgnoreCase("snow") || dataDay.getPrecipType().equalsIgnoreCase("sleet"))) {
            remoteViews.setTextColor(R.id.txtPrecipitation, context.getResources().getColor(R.color.blue_light));
        } else {
            remoteViews.setTextColor(R.id.txtPrecipitation, context.getResources().getColor(R.color.gray_text_default_alt));
        }
        return remoteViews;
    }

    /**
     * Builds one hour cell. In 12-hour mode the time is "hh:mm" with the am/pm marker in its own
     * view; in 24-hour mode the marker view is hidden.
     */
    private static RemoteViews buildHourlyForecastView(Context context, DataHour data, int offsetMillis) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_hourly_ongoing);
        int temperature = AppPreferences.isTemperatureUnitFahrenheit(context) ? (int) Math.round(data.getTemperature()) : Math.round(WeatherUtils.fahrenheitToCelsius(data.getTemperature()));

        if (AppPreferences.isTimeFormat12h(context)) {
            remoteViews.setTextViewText(R.id.txtHour, DateFormatUtils.formatTime(data.getTime() * 1000L, offsetMillis, "hh:mm"));
            remoteViews.setTextViewText(R.id.txt12H24H, DateFormatUtils.formatTime(data.getTime() * 1000L, offsetMillis, "a"));
            remoteViews.setViewVisibility(R.id.txt12H24H, View.VISIBLE);
        } else {
            remoteViews.setTextViewText(R.id.txtHour, DateFormatUtils.formatTime(data.getTime() * 1000L, offsetMillis, "HH:mm"));
            remoteViews.setViewVisibility(R.id.txt12H24H, View.GONE);
        }

        remoteViews.setTextViewText(R.id.txtTemp, String.valueOf(temperature));
        remoteViews.setTextViewText(R.id.txtTemperatureUnit, context.getString(AppPreferences.isTemperatureUnitFahrenheit(context) ? R.string.unit_f : R.string.unit_c));

        int weatherIconRes = WeatherResources.getWeatherIcon(data.getIcon(), 12);
        remoteViews.setImageViewResource(R.id.imgCondition, weatherIconRes);

        StringBuilder precipitationText = new StringBuilder();
        try {
            precipitationText.append(new BigDecimal(String.valueOf(data.getPrecipProbability())).movePointRight(2).intValue());
        } catch (NumberFormatException ex) {
            precipitationText.append(" 0");
        }
        precipitationText.append("%");
        int precipitationRes = WeatherResources.getPrecipitationIcon(context, data.getPrecipType());
        remoteViews.setImageViewResource(R.id.imgPrecipitation, precipitationRes);
        remoteViews.setTextViewText(R.id.txtPrecipitation, precipitationText.toString());

        if (!TextUtils.isEmpty(data.getPrecipType()) && (data.getPrecipType().equalsIgnoreCase("snow") || data.getPrecipType().equalsIgnoreCase("sleet"))) {
            remoteViews.setTextColor(R.id.txtPrecipitation, context.getResources().getColor(R.color.blue_light));
        } else {
            remoteViews.setTextColor(R.id.txtPrecipitation, context.getResources().getColor(R.color.gray_text_default_alt));
        }
        return remoteViews;
    }

    /**
     * Tapping opens the main activity on this address. The action is set to the address id because
     * extras are ignored when the system compares Intents for PendingIntent reuse, so different
     * addresses get distinct PendingIntents.
     */
    private static PendingIntent buildContentIntent(Context context, Address address) {
        Intent intent = AppUtils.createMainActivityIntent(context);
        intent.setAction(String.valueOf(address.getId()));
        intent.putExtra("ADDRESS_ID", address.getId());
        return PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, AppUtils.getImmutableFlag());
    }

    /**
     * Refresh intent for OngoingNotificationService; on Android 12+ it is replaced by a
     * foreground-service PendingIntent for the same Intent.
     */
    private static PendingIntent buildRefreshIntent(Context context) {
        Intent intent = new Intent(context, OngoingNotificationService.class);
        intent.setAction("REFRESH_ONGOING_NOTIFICATION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getService(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, AppUtils.getImmutableFlag());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getForegroundService(context, PendingIntent.FLAG_UPDATE_CURRENT, intent, AppUtils.getImmutableFlag());
        }
        return pendingIntent;
    }

    /**
     * When the feature is disabled, the notification, service and job are stopped instead of
     * shown. Otherwise both views are filled and the notification is posted through
     * startForeground on the given service.
     */
    public static void showOngoingNotification(Service service, Context context, Address address, WeatherEntity weatherEntity, Currently currently, boolean isRefreshing) {
        boolean enableOngoingNotification = AppPreferences.isOngoingNotificationEnabled(context);

        if (!enableOngoingNotification) {
            stopOngoingNotification(context);
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NAME);
        int weatherIconRes = R.drawable.ic_notification_icon;
        // The header icon is the app icon when that preference is set, else the condition icon;
        // any exception, such as a null currently, leaves the app icon.
        try {
            weatherIconRes = (!AppPreferences.isAppIconInNotification(context) ? WeatherResources.resolveIconBase(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity)) : R.drawable.ic_notification_icon);
        } catch (Exception ex) {
        }

        // When no extended view is built, both content views are the same object, so the
        // populateViews call below fills both.
        RemoteViews remoteViewsMinimal = new RemoteViews(context.getPackageName(), R.layout.ongoing_notification);
        RemoteViews remoteViewsExtended = buildRemoteViews(context, builder, address, weatherEntity, currently, isRefreshing, weatherIconRes);
        if (remoteViewsExtended == null) {
            remoteViewsExtended = remoteViewsMinimal;
        }

        OngoingNotificationHelper.populateViews(context, remoteViewsMinimal, builder, address, weatherEntity,
                currently, isRefreshing, false, weatherIconRes);

        builder.setContentIntent(buildContentIntent(context, address));
        builder.setCustomContentView(remoteViewsMinimal);
        builder.setCustomBigContentView(remoteViewsExtended);
        builder.setOngoing(true);

        Notification notification = builder.build();
        // Registers the silent channel whose id the builder was created with.
        createNotificationChannel(context, builder);

        service.startForeground(OngoingNotificationHelper.ONGOING_NOTIFICATION_ID, notification);
    }

    /**
     * Does nothing without notification permission; the job is scheduled with the application
     * context, and any failure is only logged.
     */
    public static void startOngoingNotification(Context context) {
        try {
            if (DeviceSettings.hasNotificationPermission(context)) {
                // Start OngoingNotificationService
                OngoingNotificationService.startServiceOnMainThread(context);
                OngoingNotificationJob.schedule(context.getApplicationContext());
            }
        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }

    /**
     * Cancels by the shared id, broadcasts a stop to the service and cancels the job.
     */
    public static void stopOngoingNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(OngoingNotificationHelper.ONGOING_NOTIFICATION_ID);
        OngoingNotificationService.sendStopBroadcast(context);
        OngoingNotificationJob.cancel(context);
    }

    /**
     * Fills the header views and sets the builder's small icon; it runs for the extended view
     * first and then the compact one, and isExtendedView only decides whether imgIcon gets the
     * weather icon.
     */
    private static void populateViews(Context context, RemoteViews remoteViews, NotificationCompat.Builder builder, Address address, WeatherEntity weatherEntity, Currently currently, boolean isRefreshing, boolean isExtendedView, int weatherIconRes) {
        String displayName = address.getAddressName();
        int iconRes = R.drawable.ic_notification_icon;
        remoteViews.setImageViewResource(R.id.imgIcon, iconRes);
        remoteViews.setTextViewText(R.id.txtAddressName, displayName);
        remoteViews.setTextViewText(R.id.txtTemperatureUnit, context.getString(AppPreferences.isTemperatureUnitFahrenheit(context) ? R.string.unit_f : R.string.unit_c));

        remoteViews.setOnClickPendingIntent(R.id.refresh_button_1, buildRefreshIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.refresh_button_2, buildRefreshIntent(context));

        if (LocationStore.Companion.getCurrentAddress().getId() == 1) {
            remoteViews.setViewVisibility(R.id.imgUserLocation, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.imgUserLocation, View.GONE);
        }

        // With no data, dashes and a refresh image are shown and the method returns before the
        // refresh buttons' visibility is set, so they keep the layout's defaults.
        if (weatherEntity == null || currently == null) {
            builder.setSmallIcon(R.drawable.placeholder);
            remoteViews.setTextViewText(R.id.txtSummary, "--");
            remoteViews.setTextViewText(R.id.txtTemperature, "--");
            iconRes = R.drawable.refresh_ongoing_icon;
            remoteViews.setImageViewResource(R.id.imgConditionLarge, iconRes);
            return;
        }

        String weatherSummary = WeatherResources.translateCondition(currently.getSummary(), context, true);
        int temperature = 0;

        if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
            temperature = (int) Math.round(currently.getTemperature());
        } else {
            temperature = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature()));

        }

        // getIdentifier returns 0 when no drawable has that name, and the condition icon is used
        // then. The negative prefix applies only from -130 to -1 for Fahrenheit or -60 to -1 for
        // Celsius, so -65 Celsius gives "t65".
        if (AppPreferences.getNotificationAppearOnOngoing(context).equals("temperature")) {
            // Drawable name for the temperature icon, e.g. "t25", "t_5", "f77", "ft5"
            String varName = (AppPreferences.isTemperatureUnitFahrenheit(context) ? (-130 <= temperature && temperature <= -1 ? "ft" : "f") : (-60 <= temperature && temperature <= -1 ? "t_" : "t")) + Math.abs(temperature);
            int resId = context.getResources().getIdentifier(varName, "drawable", context.getPackageName());
            if (resId == 0) {
                resId = WeatherResources.resolveIconAlternate(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity));
            }
            builder.setSmallIcon(resId);
        } else {
            builder.setSmallIcon(WeatherResources.resolveIconAlternate(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity)));
        }

        // Both buttons carry the same refresh intent; while refreshing, the second is shown and
        // the first hidden, otherwise the reverse.
        if (isRefreshing) {
            remoteViews.setViewVisibility(R.id.refresh_button_1, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.refresh_button_2, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.refresh_button_1, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.refresh_button_2, View.INVISIBLE);
        }

        remoteViews.setTextViewText(R.id.txtSummary, weatherSummary);
        remoteViews.setTextViewText(R.id.txtTemperature, String.valueOf(temperature));
        remoteViews.setTextViewText(R.id.txtAddressName, displayName);
        // Only the compact view gets the weather icon here, because the extended view hides
        // imgIcon.
        if (!isExtendedView)
            remoteViews.setImageViewResource(R.id.imgIcon, weatherIconRes);
        // The large image uses the same local hour as the small icon, so it also switches between
        // day and night.
        remoteViews.setImageViewResource(R.id.imgConditionLarge, WeatherResources.getWeatherIcon(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity)));
    }
}
