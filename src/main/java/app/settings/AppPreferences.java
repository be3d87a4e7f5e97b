/*
 * Static accessors over PreferenceStore hold the app's user settings and small bits of state, each
 * stored under one of the private key constants below. Getters read with a fallback value passed
 * to PreferenceStore, and setters write the value straight back. Some setters then post an event
 * on the shared EventDispatcher instance or call BaseWeatherWidget.updateWidgetService, so other
 * parts can react to the change. Location lists are written by callers as comma-separated strings
 * and parsed into Long lists on each read. Notification times are kept as JSON strings, and a
 * default is written the first time an empty one is read or edited; most of these readers catch
 * any exception, log it through Logger2 and return what they had built so far.
 */
package app.settings;

import app.events.EventMessage;

import app.events.EventType;

import app.events.EventDispatcher;

import utils.PreferenceStore;

import utils.Logger2;

import app.widget.BaseWeatherWidget;

import options.DateFormatOptions;

import app.analytics.Analytics;

import android.content.Context;

import com.studio.weather.forecast.models.DailyNotification;
import com.studio.weather.forecast.models.NotificationStyle;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.TomorrowNotification;
import com.studio.weather.forecast.models.Visibility;
import com.studio.weather.forecast.models.WindSpeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so no instance is kept and every call takes the Context it needs to
 * reach PreferenceStore.
 */
public class AppPreferences {
    /**
     * These strings are the names values are stored under; renaming one leaves anything already
     * saved under the old name unread.
     */
    private static final String PREF_CURRENT_LOCATION_ENABLE = "current_location_enable";
    private static final String PREF_SEVERE_ALERTS_ENABLE = "severe_alerts_enable";
    private static final String PREF_TOMORROW_NOTIFICATION_ENABLE = "tomorrow_notification_enable";
    private static final String PREF_RAIN_SNOW_ALARM_ENABLE = "rain_snow_alarm_enable";
    private static final String PREF_DAILY_NOTIFICATION_ENABLE = "daily_notification_enable";
    private static final String PREF_ONGOING_NOTIFICATION_ENABLE = "ongoing_notification_enable";
    private static final String PREF_WEATHER_NEWS_ENABLE = "daily_weather_news_enable";
    private static final String PREF_WEATHER_NEWS_LOCATION = "daily_weather_news_location";
    private static final String PREF_DARK_BACKGROUND_ENABLE = "dark_background_enable";
    private static final String PREF_RADAR_LAYER_TYPE = "radar_layer_type";
    private static final String PREF_TEMPERATURE_UNIT = "temperature_unit";
    private static final String PREF_WIND_SPEED_UNIT = "wind_speed_unit";
    private static final String PREF_VISIBILITY_UNIT = "visibility_unit";
    private static final String PREF_PRECIPITATION_UNIT = "precipitation_unit";
    private static final String PREF_PRESSURE_UNIT = "pressure_unit";
    private static final String PREF_TIME_FORMAT = "time_format";
    private static final String PREF_DATE_FORMAT = "date_format";
    private static final String PREF_DAILY_NOTIFICATION_SETTINGS = "daily_notification_settings";
    /**
     * Holds only the most recent flag written by setDailyNotificationFlag, which
     * isDailyNotificationFlag compares against.
     */
    private static final String PREF_FLAG_PUSH_TODAY_SUMMARY = "daily_notification_flag";
    /**
     * Holds only the most recent flag written by setTomorrowNotificationFlag, which
     * isTomorrowNotificationFlag compares against.
     */
    private static final String PREF_FLAG_PUSH_TOMORROW_NOTIFICATION = ".flag_push_tomorrow_notification";
    private static final String PREF_TOMORROW_NOTIFICATION_SETTINGS = ".tomorrow_notification_settings";
    private static final String PREF_SEVERE_ALERTS_LOCATIONS = "severe_alerts_locations";
    private static final String PREF_RAIN_SNOW_ALARM_LOCATIONS = "rain_snow_alarm_locations";
    private static final String PREF_DAILY_NOTIFICATION_LOCATIONS = "daily_notification_locations";
    private static final String PREF_TOMORROW_NOTIFICATION_LOCATIONS = ".tomorrow_notification_locations ";
    private static final String PREF_NOTIFICATION_APPEAR_ON_ONGOING = "notification_appear_on_ongoing_notification";
    private static final String PREF_ONGOING_NOTIFICATION_STYLE = "ongoing_notification_style";
    private static final String PREF_APP_ICON_IN_NOTIFICATION = "app_icon_in_notification";
    private static final String PREF_OPENED_TIMES = "app_opened_times";
    private static final String PREF_ONGOING_LOCATION_DISPLAYED = "ongoing_location_displayed";
    private static final String PREF_RAIN_SNOW_CHANCE_OF_PRECIPITATION = "rain_snow_chance_of_precipitation";
    private static final String PREF_LAST_TIME_DETECT_CURRENT_LOCATION_SUCCESS = "last_time_detect_current_location_success";

    private static final String PREF_SHOW_DIALOG_GET_PRO_VERSION = "show_dialog_get_pro_version";
    private static final String PREF_SHOW_DIALOG_EXIT_APP_AGAIN = "show_dialog_exit_app_again";
    private static final String PREF_COUNT_SHOW_DIALOG_GET_PRO_VERSION = "count_show_dialog_get_pro_version";

    private static final String PREF_SHOW_DIALOG_RATE_APP = "show_dialog_rate_app";
    private static final String PREF_COUNT_SHOW_DIALOG_RATE_APP = "count_show_dialog_rate_app";

    /**
     * Public, unlike the other defaults, so code outside this class can compare against the
     * fallback of getNotificationAppearOnOngoing.
     */
    public static final String DEFAULT_NOTIFICATION_APPEAR_ON_ONGOING = "temperature";
    /**
     * Kept as text because the chance setting is read and written as a String, so the default is
     * the string "70", not a number.
     */
    private static final String DEFAULT_RAIN_SNOW_CHANCE_OF_PRECIPITATION = "70";

    private static final String PREF_POST_NOTIFICATION_DO_NOT_ASK_AGAIN = "pref_post_notification_do_not_asked_again";
    private static final String PREF_LOCATION_PERMISSION_DO_NOT_ASK_AGAIN = "pref_location_permission_do_not_asked_again";
    private static final String PREF_SHOW_DIALOG_ENABLE_GPS = "show_dialog_enable_gps";
    private static final String PREF_START_IN_BACKGROUND_SHOWED = "pref_start_in_background_showed";
    private static final String PREF_SHOW_UNIT_SETTING_DIALOG = "pref_show_unit_setting_dialog";
    private static final String PREF_CHECK_BATTERY_OPTIMIZE_WHEN_STARTUP = "check_battery_optimize_when_startup";


    /**
     * Compares the current time with the last successful detection saved by
     * markCurrentLocationDetected. The limit is 1,800,000 ms and the test is strict: a success
     * saved at 10:00:00 gives false at 10:29:00 (1,740,000 ms) and still false at exactly
     * 10:30:00, but true at 10:31:00 (1,860,000 ms). With the fallback 0L the difference is the
     * whole epoch time, so the result stays true until a detection has been marked.
     */
    public static boolean isLocationDetectionExpired(Context context) {
        long lastTime = PreferenceStore.getLong(context, PREF_LAST_TIME_DETECT_CURRENT_LOCATION_SUCCESS, 0L);
        long currentTime = System.currentTimeMillis();
        // expired after 30 minutes
        return (currentTime - lastTime) > 1800000L;
    }

    /**
     * Pairs with isLocationDetectionExpired, which restarts its 30-minute window from this stored
     * value.
     */
    public static void markCurrentLocationDetected(Context context) {
        PreferenceStore.putLong(context, PREF_LAST_TIME_DETECT_CURRENT_LOCATION_SUCCESS, System.currentTimeMillis());
    }


    /**
     * The fallbacks differ between the enable flags: current location, ongoing, daily and tomorrow
     * notifications pass true, while severe alerts, weather news, dark background and rain/snow
     * alarm pass false.
     */
    public static boolean isCurrentLocationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_CURRENT_LOCATION_ENABLE, true);
    }

    public static boolean isOngoingNotificationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_ONGOING_NOTIFICATION_ENABLE, true);
    }

    public static void setOngoingNotificationEnabled(Context context, boolean isEnable) {
        PreferenceStore.putBoolean(context, PREF_ONGOING_NOTIFICATION_ENABLE, isEnable);
    }

    public static boolean isDailyNotificationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_DAILY_NOTIFICATION_ENABLE, true);
    }

    public static boolean isTomorrowNotificationEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_TOMORROW_NOTIFICATION_ENABLE, true);
    }

    public static boolean isSevereAlertsEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SEVERE_ALERTS_ENABLE, false);
    }

    public static boolean isDailyWeatherNewsEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_WEATHER_NEWS_ENABLE, false);
    }

    public static Long getDailyWeatherNewsLocation(Context context) {
        return PreferenceStore.getLong(context, PREF_WEATHER_NEWS_LOCATION, 0L);
    }

    public static boolean isDarkBackgroundEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_DARK_BACKGROUND_ENABLE, false);
    }

    public static String getRadarLayerType(Context context) {
        return PreferenceStore.getString(context, PREF_RADAR_LAYER_TYPE, DateFormatOptions.DEFAULT_RADAR_LAYER);
    }

    /**
     * True only when the stored text is exactly "F". The check is case-sensitive, so "f" or any
     * other value counts as Celsius; getTemperatureUnit uses the same key and the same "C"
     * fallback.
     */
    public static boolean isTemperatureUnitFahrenheit(Context context) {
        return PreferenceStore.getString(context, PREF_TEMPERATURE_UNIT, "C").equals("F");
    }

    public static String getTemperatureUnit(Context context) {
        return PreferenceStore.getString(context, PREF_TEMPERATURE_UNIT, "C");
    }

    /**
     * Units are stored as the String form of the model constants. Setters accept any String, so
     * whatever text was written is what these getters hand back.
     */
    public static String getWindSpeedUnit(Context context) {
        return PreferenceStore.getString(context, PREF_WIND_SPEED_UNIT, WindSpeed.Kmh.toString());
    }

    public static String getVisibilityUnit(Context context) {
        return PreferenceStore.getString(context, PREF_VISIBILITY_UNIT, Visibility.Km.toString());
    }

    public static String getTimeFormat(Context context) {
        return PreferenceStore.getString(context, PREF_TIME_FORMAT, "24h");
    }

    /**
     * True only for exactly "12h"; the "24h" fallback and any unknown text both give false.
     */
    public static boolean isTimeFormat12h(Context context) {
        return getTimeFormat(context).equals("12h");
    }

    /**
     * An empty stored value or "SYSTEM_DATE_FORMAT", in any case, is replaced by "EEE, MMM dd" and
     * written back through setDateFormat. That call also posts DATE_FORMAT_CHANGED, so a read can
     * emit a change event. For example, a stored "system_date_format" returns "EEE, MMM dd",
     * stores it and posts once; later calls find the pattern and write nothing.
     */
    public static String getDateFormat(Context context) {
        String f = PreferenceStore.getString(context, PREF_DATE_FORMAT, "EEE, MMM dd");
        if (f.isEmpty() || f.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {
            f = "EEE, MMM dd";
            AppPreferences.setDateFormat(context, f);
        }
        return f;
    }

    /**
     * Splits the stored text on commas, skips empty pieces and parses each remaining piece with
     * Long.parseLong into a new ArrayList. "12,,34" gives [12, 34]. "12, 34" gives [12]: the
     * leading space makes parseLong throw on " 34", the exception is logged, and entries already
     * added stay in the list. An empty or missing value gives an empty list.
     */
    private static List<Long> loadLongList(Context context, String key) {
        List<Long> list = new ArrayList<>();
        try {
            String raw = PreferenceStore.getString(context, key, "");
            if (!raw.isEmpty()) {
                String[] parts = raw.split(",");
                for (String part : parts) {
                    if (!part.isEmpty()) {
                        list.add(Long.parseLong(part));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return list;
    }

    /**
     * The four location getters share loadLongList. The matching setters store the caller's string
     * as given, so only comma-separated whole numbers without spaces read back in full.
     */
    public static List<Long> getSevereAlertsLocations(Context context) {
        return loadLongList(context, PREF_SEVERE_ALERTS_LOCATIONS);
    }

    public static List<Long> getRainSnowAlarmLocations(Context context) {
        return loadLongList(context, PREF_RAIN_SNOW_ALARM_LOCATIONS);
    }

    public static List<Long> getDailyNotificationLocations(Context context) {
        return loadLongList(context, PREF_DAILY_NOTIFICATION_LOCATIONS);
    }

    public static List<Long> getTomorrowNotificationLocations(Context context) {
        return loadLongList(context, PREF_TOMORROW_NOTIFICATION_LOCATIONS);
    }

    public static boolean isRainSnowAlarmEnabled(Context context) {
        return PreferenceStore.getBoolean(context, PREF_RAIN_SNOW_ALARM_ENABLE, false);
    }


    /**
     * True only when the argument equals the string last written by setDailyNotificationFlag; a
     * null argument gives false because String.equals(null) is false.
     */
    public static boolean isDailyNotificationFlag(Context context, String flag) {
        return PreferenceStore.getString(context, PREF_FLAG_PUSH_TODAY_SUMMARY, "").equals(flag);
    }

    public static boolean isTomorrowNotificationFlag(Context context, String flag) {
        return PreferenceStore.getString(context, PREF_FLAG_PUSH_TOMORROW_NOTIFICATION, "").equals(flag);
    }

    /**
     * The value is written before ALERTS_ENABLE is posted, so a listener that reads the setting
     * sees the new value; the event is posted for both true and false.
     */
    public static void setSevereAlertsEnabled(Context context, boolean isEnabled) {
        PreferenceStore.putBoolean(context, PREF_SEVERE_ALERTS_ENABLE, isEnabled);
        EventDispatcher.getInstance().post(new EventMessage(EventType.ALERTS_ENABLE));
    }

    /**
     * Writes the flag only; unlike the setters around it, it posts no event and triggers no widget
     * update.
     */
    public static void setRainSnowAlarmEnabled(Context context, boolean isEnabled) {
        PreferenceStore.putBoolean(context, PREF_RAIN_SNOW_ALARM_ENABLE, isEnabled);
    }

    /**
     * After writing the flag, BaseWeatherWidget.updateWidgetService is called, as in the daily
     * notification and weather news setters below.
     */
    public static void setTomorrowNotificationEnabled(Context context, boolean isEnabled) {
        PreferenceStore.putBoolean(context, PREF_TOMORROW_NOTIFICATION_ENABLE, isEnabled);
        BaseWeatherWidget.updateWidgetService(context);

    }

    public static void setDailyNotificationEnabled(Context context, boolean isEnabled) {
        PreferenceStore.putBoolean(context, PREF_DAILY_NOTIFICATION_ENABLE, isEnabled);
        BaseWeatherWidget.updateWidgetService(context);
    }

    public static void setDailyWeatherNewsEnabled(Context context, boolean isEnabled) {
        PreferenceStore.putBoolean(context, PREF_WEATHER_NEWS_ENABLE, isEnabled);
        BaseWeatherWidget.updateWidgetService(context);
    }

    public static void setDailyWeatherNewsLocation(Context context, Long locationId) {
        PreferenceStore.putLong(context, PREF_WEATHER_NEWS_LOCATION, locationId);
    }

    /**
     * The text is stored unchecked and is parsed only later by loadLongList, so bad pieces surface
     * on read, not here.
     */
    public static void setSevereAlertsLocations(Context context, String locations) {
        PreferenceStore.putString(context, PREF_SEVERE_ALERTS_LOCATIONS, locations);
    }

    public static void setTomorrowNotificationLocations(Context context, String locations) {
        PreferenceStore.putString(context, PREF_TOMORROW_NOTIFICATION_LOCATIONS, locations);
    }

    /**
     * Reads the daily JSON and seeds the defaults first if it is empty. It then changes only the
     * "afternoon" hours and minutes and leaves "morning" as it was. Hours and minutes are not
     * range-checked. From the defaults, (17, 30) stores morning 8:00 and afternoon 17:30. If the
     * stored text is not valid JSON or has no "afternoon" object, a JSONException is logged and
     * nothing is written.
     */
    public static void setDailyAfternoonTime(Context context, int hours, int minutes) {
        try {
            String s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (s.isEmpty()) {
                setDefaultDailyNotificationSettings(context);
                s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(s);
            JSONObject morning = json.getJSONObject("afternoon");
            morning.put("hours", hours);
            morning.put("minutes", minutes);
            json.put("afternoon", morning);

            PreferenceStore.putString(context, PREF_DAILY_NOTIFICATION_SETTINGS, json.toString());
        } catch (Exception e) {
            Logger2.logException(e);
        }

    }

    /**
     * The same steps as setDailyAfternoonTime, applied to the "morning" entry; the afternoon time
     * is kept.
     */
    public static void setDailyMorningTime(Context context, int hours, int minutes) {
        try {
            String s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (s.isEmpty()) {
                setDefaultDailyNotificationSettings(context);
                s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(s);
            JSONObject morning = json.getJSONObject("morning");
            morning.put("hours", hours);
            morning.put("minutes", minutes);
            json.put("morning", morning);

            PreferenceStore.putString(context, PREF_DAILY_NOTIFICATION_SETTINGS, json.toString());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * A read can write: an empty setting is first seeded with the defaults, so the first call
     * stores them and returns 8:00. On any exception the returned object keeps the values
     * DailyNotification's constructor gave it, or only hours if the failure came at "minutes".
     */
    public static DailyNotification getDailyMorningNotification(Context context) {
        DailyNotification dailyNotification = new DailyNotification();
        try {
            String s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (s.isEmpty()) {
                setDefaultDailyNotificationSettings(context);
                s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(s);
            JSONObject morning = json.getJSONObject("morning");
            dailyNotification.hours = morning.getInt("hours");
            dailyNotification.minutes = morning.getInt("minutes");
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return dailyNotification;
    }

    /**
     * Mirrors getDailyMorningNotification for the "afternoon" entry, whose seeded default is
     * 18:00.
     */
    public static DailyNotification getDailyAfternoonNotification(Context context) {

        DailyNotification dailyNotification = new DailyNotification();
        try {
            String s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            if (s.isEmpty()) {
                setDefaultDailyNotificationSettings(context);
                s = PreferenceStore.getString(context, PREF_DAILY_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(s);
            JSONObject morning = json.getJSONObject("afternoon");
            dailyNotification.hours = morning.getInt("hours");
            dailyNotification.minutes = morning.getInt("minutes");
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return dailyNotification;
    }

    /**
     * Overwrites the whole daily setting, so it is only called by the methods above when the
     * stored text is empty; calling it otherwise would reset both times.
     */
    private static void setDefaultDailyNotificationSettings(Context context) {
        try {
            JSONObject json = new JSONObject();
            JSONObject morning = new JSONObject();
            JSONObject afternoon = new JSONObject();
            morning.put("hours", 8);
            morning.put("minutes", 0);
            afternoon.put("hours", 18);
            afternoon.put("minutes", 0);
            json.put("morning", morning);
            json.put("afternoon", afternoon);
            PreferenceStore.putString(context, PREF_DAILY_NOTIFICATION_SETTINGS, json.toString());

        } catch (Exception e) {
            Logger2.logException(e);
        }

    }

    /**
     * Stores only the hours and minutes of the given object, replacing any earlier tomorrow
     * setting.
     */
    public static void saveTomorrowNotification(Context context, TomorrowNotification tomorrowNotification) {
        try {
            JSONObject json = new JSONObject();
            json.put("hours", tomorrowNotification.hours);
            json.put("minutes", tomorrowNotification.minutes);
            PreferenceStore.putString(context, PREF_TOMORROW_NOTIFICATION_SETTINGS, json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * When nothing is stored yet, the fresh TomorrowNotification is saved first, so its initial
     * hours and minutes become the stored default. The value is then read back from the stored
     * JSON. On a parse failure the error is logged and the object is returned as it stood.
     */
    public static TomorrowNotification getTomorrowNotification(Context context) {
        TomorrowNotification tomorrowNotification = new TomorrowNotification();
        try {
            String s = PreferenceStore.getString(context, PREF_TOMORROW_NOTIFICATION_SETTINGS, "");
            if (s.isEmpty()) {
                saveTomorrowNotification(context, tomorrowNotification);
                s = PreferenceStore.getString(context, PREF_TOMORROW_NOTIFICATION_SETTINGS, "");
            }
            JSONObject json = new JSONObject(s);
            tomorrowNotification.hours = json.getInt("hours");
            tomorrowNotification.minutes = json.getInt("minutes");
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return tomorrowNotification;
    }

    /**
     * Replaces the previous flag; only the latest value is kept, so isDailyNotificationFlag
     * matches just that one.
     */
    public static void setDailyNotificationFlag(Context context, String predictFlag) {
        PreferenceStore.putString(context, PREF_FLAG_PUSH_TODAY_SUMMARY, predictFlag);
    }

    public static void setTomorrowNotificationFlag(Context context, String predictFlag) {
        PreferenceStore.putString(context, PREF_FLAG_PUSH_TOMORROW_NOTIFICATION, predictFlag);
    }

    public static void setDailyNotificationLocations(Context context, String locations) {
        PreferenceStore.putString(context, PREF_DAILY_NOTIFICATION_LOCATIONS, locations);
    }

    public static void setRainSnowAlarmLocations(Context context, String locations) {
        PreferenceStore.putString(context, PREF_RAIN_SNOW_ALARM_LOCATIONS, locations);
    }

    /**
     * Each unit and format setter from here on writes first and then posts its own EventType, so
     * listeners that re-read the setting get the new value.
     */
    public static void setVisibilityUnit(Context context, String unit) {
        PreferenceStore.putString(context, PREF_VISIBILITY_UNIT, unit);
        EventDispatcher.getInstance().post(new EventMessage(EventType.VISIBILITY_UNIT_CHANGED));
    }

    public static void setTemperatureUnit(Context context, String temperatureUnit) {
        PreferenceStore.putString(context, PREF_TEMPERATURE_UNIT, temperatureUnit);
        EventDispatcher.getInstance().post(new EventMessage(EventType.TEMPERATURE_UNIT_CHANGED));
    }

    public static void setWindSpeedUnit(Context context, String windSpeedUnit) {
        PreferenceStore.putString(context, PREF_WIND_SPEED_UNIT, windSpeedUnit);
        EventDispatcher.getInstance().post(new EventMessage(EventType.WIND_SPEED_UNIT_CHANGED));
    }

    public static void setDateFormat(Context context, String dateFormat) {
        PreferenceStore.putString(context, PREF_DATE_FORMAT, dateFormat);
        EventDispatcher.getInstance().post(new EventMessage(EventType.DATE_FORMAT_CHANGED));
    }

    public static void setTimeFormat(Context context, String timeFormat) {
        PreferenceStore.putString(context, PREF_TIME_FORMAT, timeFormat);
        EventDispatcher.getInstance().post(new EventMessage(EventType.TIME_FORMAT_CHANGED));
    }

    /**
     * Passes the EventType constant itself to post, not an EventMessage as the other setters in
     * this class do.
     */
    public static void setRadarLayerType(Context context, String type) {
        PreferenceStore.putString(context, PREF_RADAR_LAYER_TYPE, type);
        EventDispatcher.getInstance().post(EventType.RADAR_LAYER_CHANGED);
    }

    /**
     * The pro-version and rate-app dialog flags pass true as the fallback and the exit-app flag
     * passes false; each has a separate show counter with a 0 fallback.
     */
    public static boolean isShowDialogGetProVersion(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SHOW_DIALOG_GET_PRO_VERSION, true);
    }

    public static void setShowDialogGetProVersion(Context context, boolean isShow) {
        PreferenceStore.putBoolean(context, PREF_SHOW_DIALOG_GET_PRO_VERSION, isShow);
    }

    public static boolean isShowDialogExitAppAgain(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SHOW_DIALOG_EXIT_APP_AGAIN, false);
    }

    /**
     * The analytics event is logged only when true is stored; storing false writes silently.
     */
    public static void setShowDialogExitAppAgain(Context context, boolean isShow) {
        PreferenceStore.putBoolean(context, PREF_SHOW_DIALOG_EXIT_APP_AGAIN, isShow);
        if (isShow) {
            Analytics.logEvent("dialog_exit", "never_show_again");
        }
    }

    /**
     * The counters have only get and set, so a caller counting a showing must read, add one and
     * write back.
     */
    public static int getCountShowDialogGetProVersion(Context context) {
        return PreferenceStore.getInt(context, PREF_COUNT_SHOW_DIALOG_GET_PRO_VERSION, 0);
    }

    public static void setCountShowDialogGetProVersion(Context context, int countShow) {
        PreferenceStore.putInt(context, PREF_COUNT_SHOW_DIALOG_GET_PRO_VERSION, countShow);
    }

    public static boolean isShowDialogRateApp(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SHOW_DIALOG_RATE_APP, true);
    }

    public static void setShowDialogRateApp(Context context, boolean isShow) {
        PreferenceStore.putBoolean(context, PREF_SHOW_DIALOG_RATE_APP, isShow);
    }

    public static int getCountShowDialogRateApp(Context context) {
        return PreferenceStore.getInt(context, PREF_COUNT_SHOW_DIALOG_RATE_APP, 0);
    }

    public static void setCountShowDialogRateApp(Context context, int countShow) {
        PreferenceStore.putInt(context, PREF_COUNT_SHOW_DIALOG_RATE_APP, countShow);
    }

    public static void setShowDialogEnableGps(Context context, boolean isShow) {
        PreferenceStore.putBoolean(context, PREF_SHOW_DIALOG_ENABLE_GPS, isShow);
    }

    /**
     * The GPS dialog flag passes true as the fallback and is set only through
     * setShowDialogEnableGps.
     */
    public static boolean isShowDialogEnableGps(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SHOW_DIALOG_ENABLE_GPS, true);
    }

    public static void setPressureUnit(Context context, String pressureUnit) {
        PreferenceStore.putString(context, PREF_PRESSURE_UNIT, pressureUnit);
        EventDispatcher.getInstance().post(new EventMessage(EventType.PRESSURE_FORMAT_CHANGED));
    }

    /**
     * The fallback is the String form of Pressure.mBar; setPressureUnit posts
     * PRESSURE_FORMAT_CHANGED after storing.
     */
    public static String getPressureUnit(Context context) {
        return PreferenceStore.getString(context, PREF_PRESSURE_UNIT, Pressure.mBar.toString());
    }

    public static void setPrecipitationUnit(Context context, String precipitationUnit) {
        PreferenceStore.putString(context, PREF_PRECIPITATION_UNIT, precipitationUnit);
        EventDispatcher.getInstance().post(new EventMessage(EventType.PRECIPITATION_FORMAT_CHANGED));
    }

    /**
     * The fallback is the String form of Precipitation.mm; setPrecipitationUnit posts
     * PRECIPITATION_FORMAT_CHANGED after storing.
     */
    public static String getPrecipitationUnit(Context context) {
        return PreferenceStore.getString(context, PREF_PRECIPITATION_UNIT, Precipitation.mm.toString());
    }

    public static void setNotificationAppearOnOngoing(Context context, String value) {
        PreferenceStore.putString(context, PREF_NOTIFICATION_APPEAR_ON_ONGOING, value);
    }

    /**
     * Stored as free text with DEFAULT_NOTIFICATION_APPEAR_ON_ONGOING, "temperature", as the
     * fallback; the setter does not check the value.
     */
    public static String getNotificationAppearOnOngoing(Context context) {
        return PreferenceStore.getString(context, PREF_NOTIFICATION_APPEAR_ON_ONGOING, DEFAULT_NOTIFICATION_APPEAR_ON_ONGOING);
    }

    public static boolean isAppIconInNotification(Context context) {
        return PreferenceStore.getBoolean(context, PREF_APP_ICON_IN_NOTIFICATION, false);
    }

    public static void setOngoingNotificationStyle(Context context, NotificationStyle style) {
        PreferenceStore.putString(context, PREF_ONGOING_NOTIFICATION_STYLE, style.toString());
    }

    /**
     * Reading relies on NotificationStyle.valueOf matching the stored text exactly. Text that
     * names no constant makes valueOf throw IllegalArgumentException, which is not caught here.
     * The setter stores style.toString(), with the HOURLY constant's text as the fallback.
     */
    public static NotificationStyle getOngoingNotificationStyle(Context context) {
        return NotificationStyle.valueOf(PreferenceStore.getString(context,
                PREF_ONGOING_NOTIFICATION_STYLE, NotificationStyle.HOURLY.toString()));
    }

    /**
     * Reads the current count (fallback 0) and writes it back plus one, so the first call stores 1
     * and the third stores 3.
     */
    public static void incrementAppOpenedTimes(Context context) {
        PreferenceStore.putInt(context, PREF_OPENED_TIMES, getAppOpenedTimes(context) + 1);
    }

    public static int getAppOpenedTimes(Context context) {
        return PreferenceStore.getInt(context, PREF_OPENED_TIMES, 0);
    }

    public static void setOngoingLocationDisplayed(Context context, Long locationDisplayed) {

        PreferenceStore.putLong(context, PREF_ONGOING_LOCATION_DISPLAYED, locationDisplayed);
    }

    /**
     * Returns a boxed Long read with the fallback 0L; setOngoingLocationDisplayed writes the same
     * key.
     */
    public static Long getOngoingLocationDisplayed(Context context) {

        return PreferenceStore.getLong(context, PREF_ONGOING_LOCATION_DISPLAYED, 0L);
    }

    public static void setRainSnowChanceOfPrecipitation(Context context, String chance) {
        PreferenceStore.putString(context, PREF_RAIN_SNOW_CHANCE_OF_PRECIPITATION, chance);
    }

    public static String getRainSnowChanceOfPrecipitation(Context context) {
        return PreferenceStore.getString(context, PREF_RAIN_SNOW_CHANCE_OF_PRECIPITATION, DEFAULT_RAIN_SNOW_CHANCE_OF_PRECIPITATION);
    }

    /**
     * The setter stores its argument unchanged under the do-not-ask key, so passing true makes
     * this getter return true; both do-not-ask flags pass false as the fallback.
     */
    public static boolean isLocationPermissionDoNotAskAgain(Context context) {
        return PreferenceStore.getBoolean(context, PREF_LOCATION_PERMISSION_DO_NOT_ASK_AGAIN, false);
    }

    public static void setLocationPermissionDoNotAskAgain(Context context, boolean isAskAgain) {
        PreferenceStore.putBoolean(context, PREF_LOCATION_PERMISSION_DO_NOT_ASK_AGAIN, isAskAgain);
    }

    public static boolean isPostNotificationDoNotAskAgain(Context context) {
        return PreferenceStore.getBoolean(context, PREF_POST_NOTIFICATION_DO_NOT_ASK_AGAIN, false);
    }

    public static void setPostNotificationDoNotAskAgain(Context context, boolean isAskAgain) {
        PreferenceStore.putBoolean(context, PREF_POST_NOTIFICATION_DO_NOT_ASK_AGAIN, isAskAgain);
    }

    public static void setStartInBackgroundShowed(Context context, boolean isShowed) {
        PreferenceStore.putBoolean(context, PREF_START_IN_BACKGROUND_SHOWED, isShowed);
    }

    /**
     * Both this flag and the unit-setting dialog flag below pass true as the fallback.
     */
    public static boolean isBatteryOptimizeCheckOnStartup(Context context) {
        return PreferenceStore.getBoolean(context, PREF_CHECK_BATTERY_OPTIMIZE_WHEN_STARTUP, true);
    }

    public static boolean isShowUnitSettingDialog(Context context) {
        return PreferenceStore.getBoolean(context, PREF_SHOW_UNIT_SETTING_DIALOG, true);
    }

    public static void setShowUnitSettingDialog(Context context, boolean isShow) {
        PreferenceStore.putBoolean(context, PREF_SHOW_UNIT_SETTING_DIALOG, isShow);
    }
}
