/*
 * Decides whether to show the daily weather news: at most once per calendar day, between 05:00 and
 * 09:59, and only when the preference is on. The decision uses a date string stored in
 * preferences. The first call ever only seeds that date. After that, callers must call
 * saveNewsShownDate after showing, or the check keeps returning true through the window. Also
 * registers the screen state receiver and keeps a turn-off counter in preferences.
 */
package app.misc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.studio.weather.forecast.receivers.ScreenStateReceiver;

import app.settings.AppPreferences;
import utils.PreferenceStore;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Helpers for the daily weather news and the screen state receiver.
 */

public class WeatherNewsHelper {
    public static boolean shouldShowWeatherNews(Context context) {
        String flag = PreferenceStore.getString(context, "show_weather_news_flag", "");
        // With no stored date, today's date is saved and false is returned, so news can first
        // appear in the following day's window.
        if (flag.isEmpty()) {
            saveNewsShownDate(context);
            return false;
        } else if (AppPreferences.isDailyWeatherNewsEnabled(context)) {
            // check time
            int currentHour = Integer.parseInt(formatDate(System.currentTimeMillis(), "HH"));
            // Hours 5 through 9 pass, so 09:59 is allowed and 10:00 is not.
            if (currentHour < 5 || currentHour > 9) {
                return false;
            }
            // The stored value and today are both "dd/MM/yyyy" strings, so the check is plain
            // string equality on the date.
            return !flag.equals(formatDate(System.currentTimeMillis(), "dd/MM/yyyy"));
        }

        return false;
    }

    /**
     * print(long) formats in the formatter's zone, which here is Joda's default zone, so the hour
     * and date follow the device's time zone.
     */
    private static String formatDate(long timeInMillis, String format) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
        formatter.withLocale(Locale.ENGLISH);
        return formatter.print(timeInMillis);
    }

    public static void registerScreenReceiver(Context context) {
        try {
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
            // ACTION_USER_UNLOCKED is only added on Android N and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screenStateFilter.addAction(Intent.ACTION_USER_UNLOCKED);
            }
            // A new receiver instance is registered on each call. Any exception is printed and the
            // method returns normally.
            context.registerReceiver(new ScreenStateReceiver(), screenStateFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The stored count is read, but the limit is currently never reached.
    public static boolean hasReachedTurnOffLimit(Context context) {
        PreferenceStore.getInt(context, "count_turn_off_description", 0);
        return false;
    }

    /**
     * Adds one to the counter that hasReachedTurnOffLimit reads; the first call stores 1.
     */
    public static void incrementTurnOffCount(Context context) {
        int count = PreferenceStore.getInt(context, "count_turn_off_description", 0);
        count++;
        PreferenceStore.putInt(context, "count_turn_off_description", count);
    }

    public static void saveNewsShownDate(Context context) {
        PreferenceStore.putString(context, "show_weather_news_flag",
                formatDate(System.currentTimeMillis(), "dd/MM/yyyy"));
    }
}
