/*
 * Static Joda-Time helpers that print an instant at a fixed raw UTC offset in milliseconds, given
 * by the caller. Patterns come either from the caller or from the date-format preference, and
 * formatTime is the base that most of the other methods build on. Failures are logged through
 * Logger2 and turned into an empty string rather than thrown, except in getHourOfDay.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.settings.AppPreferences;
import utils.Logger2;

public class DateFormatUtils {
    /**
     * Returns the AM or PM marker. If the current hour is in the other half of the day, the time
     * is moved by 12 hours; for example, at 15:00 with am true it formats 03:00. Only the "a"
     * field is printed.
     */
    public static String getAmPm(boolean am) {
        long timeMs = System.currentTimeMillis();
        int hour = getHourOfDay(timeMs, TimeZone.getDefault().getRawOffset());
        if (am) {
            if (hour >= 12) timeMs -= 12 * 3600 * 1000;
        } else {
            if (hour < 12) timeMs += 12 * 3600 * 1000;
        }
        TimeZone tz = TimeZone.getDefault();
        return formatTime(timeMs, tz.getRawOffset(), "a");
    }

    public static String getDateLabel(Context context, int timeZoneRawOffsetMs) {

        StringBuilder result = new StringBuilder();
        String today = formatTime(System.currentTimeMillis(), timeZoneRawOffsetMs, "EEE");

        String date = formatDateWithWeekday(context, System.currentTimeMillis(), timeZoneRawOffsetMs, true);
        // With includeWeekday true, formatDateWithWeekday normally already starts with the short
        // weekday, so the weekday is added here only when it is missing, as when formatting failed
        // and returned an empty string. trim then removes the trailing space.
        if (!date.startsWith(today)) {
            result.append(today).append(", ");
        }
        result.append(date);
        return result.toString().trim();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Context context, long timeMs, int timeZoneRawOffsetMs) {
        return formatDateWithWeekday(context, timeMs, timeZoneRawOffsetMs, false);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateWithWeekday(Context context, long timeMs, int timeZoneRawOffsetMs, boolean includeWeekday) {
        try {
            DateTimeZone zone = DateTimeZone.forOffsetMillis(timeZoneRawOffsetMs);
            DateTime time = new DateTime(timeMs, zone);
            String dateFormat = AppPreferences.getDateFormat(context);
            // A weekday prefix is added only when the preference lacks one, so it is never
            // doubled; for example, "dd/MM" becomes "EEE, dd/MM".
            if (includeWeekday && !dateFormat.startsWith("EEE")) {
                dateFormat = "EEE, " + dateFormat;
            }
            return DateTimeFormat.forPattern(dateFormat).print(time);
        } catch (Exception e) {
            Logger2.logError(e);
            return "";
        }
    }

    public static String formatWithFallback(long timeMs, int timeZoneRawOffsetMs, String pattern) {
        DateTimeFormatter format;
        try {
            // An invalid pattern falls back to "EEE, MMM dd" instead of failing the whole call.
            format = DateTimeFormat.forPattern(pattern);
        } catch (Exception e) {
            try {
                format = DateTimeFormat.forPattern("EEE, MMM dd");
            } catch (Exception ignored2) {
                Logger2.logError(ignored2);
                return "";
            }
        }
        try {
            DateTimeZone zone = DateTimeZone.forOffsetMillis(timeZoneRawOffsetMs);
            return format.print(new DateTime(timeMs, zone));
        } catch (Exception ignored3) {
            Logger2.logError(ignored3);
            return "";
        }
    }

    public static String formatNow(int timeZoneRawOffsetMs, String pattern) {
        return formatTime(System.currentTimeMillis(), timeZoneRawOffsetMs, pattern);
    }

    public static String formatTime(long timeMs, int timeZoneRawOffsetMs, String pattern) {

        DateTimeFormatter format;
        try {
            format = DateTimeFormat.forPattern(pattern);
        } catch (Exception e) {
            try {
                format = DateTimeFormat.forPattern("EEE, MMM dd");
            } catch (Exception ignored2) {
                Logger2.logError(ignored2);
                return "";
            }
        }
        try {
            DateTimeZone zone = DateTimeZone.forOffsetMillis(timeZoneRawOffsetMs);
            return format.print(new DateTime(timeMs, zone));
        } catch (Exception ignored3) {
            Logger2.logError(ignored3);
            return "";
        }
    }

    public static int getHourOfDay(long timeMs, int timeZoneRawOffsetMs) {
        // An empty result from formatTime makes Integer.parseInt throw NumberFormatException,
        // which is not caught here.
        return Integer.parseInt(formatTime(timeMs, timeZoneRawOffsetMs, "HH"));
    }

    public static long getMillisAtZone(long timeMs, int timeZoneRawOffsetMs) {
        try {
            DateTimeZone zone = DateTimeZone.forOffsetMillis(timeZoneRawOffsetMs);
            // DateTime.getMillis returns the same instant, so an accepted offset gives back timeMs
            // unchanged; only a rejected offset yields the current time.
            return new DateTime(timeMs, zone).getMillis();
        } catch (Exception ignored) {
            Logger2.logError(ignored);
        }
        return System.currentTimeMillis();
    }
}
