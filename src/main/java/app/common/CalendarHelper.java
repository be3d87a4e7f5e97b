/*
 * Date helpers shared through the single INSTANCE. getDatePattern turns the user's date-format
 * preference into a numeric day/month pattern. formatMillis and formatMillisInZone print an
 * instant with SimpleDateFormat in the default locale. isSameDay compares day keys built by
 * DateFormatUtils, and the remaining methods reset a Calendar's fields in place. The Calendar
 * methods change their argument, so a caller that needs the original must pass a copy.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.settings.AppPreferences;

public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {}

    /**
     * Sets the given Calendar to midnight of its own day and returns that same instance, so calls
     * can be chained.
     */
    public final Calendar truncateToDay(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");

        clearTimeOfDay(calendar);

        return calendar;
    }

    /**
     * Each preference value is matched first by its String hash and then by equals, so a hash
     * collision cannot pick the wrong branch. Month-first values map to "MM/dd" and day-first ones
     * to "dd/MM"; for example, "EEE, dd MMM" gives "dd/MM".
     */
    public final String getDatePattern(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String format = AppPreferences.getDateFormat(context);
        if (format != null)
            switch (format.hashCode()) {
                case 73453391:
                    if (format.equals("MM/dd")) return "MM/dd";
                    break;
                case 73451469:
                    if (format.equals("MM-dd")) return "MM/dd";
                    break;
                case 95378831:
                    if (format.equals("dd/MM")) return "dd/MM";
                    break;
                case 95376909:
                    if (format.equals("dd-MM")) return "dd/MM";
                    break;
                case -1338670323:
                    if (format.equals("dd MMM")) return "dd/MM";
                    break;
                case 545033108:
                    if (format.equals("EEE, MM-dd")) return "MM/dd";
                    break;
                case 395458598:
                    if (format.equals("EEE, dd MMM")) return "dd/MM";
                    break;
                case 566960470:
                    if (format.equals("EEE, dd/MM")) return "dd/MM";
                    break;
                case 545035030:
                    if (format.equals("EEE, MM/dd")) return "MM/dd";
                    break;
                case -2017083693:
                    if (format.equals("MMM dd")) return "MM/dd";
                    break;
                case -282954772:
                    if (format.equals("EEE, MMM dd")) return "MM/dd";
                    break;
                case 566958548:
                    if (format.equals("EEE, dd-MM")) return "dd/MM";
                    break;
            }

        // A null preference, or any value not listed above, falls back to month-first.
        return "MM/dd";
    }

    public final String formatMillis(String pattern, long millis) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");

        SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat(pattern, Locale.getDefault());
        // Calendar.getInstance uses the default time zone, so the printed fields follow the device
        // zone rather than a zone the caller chooses.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String result = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        return result;
    }

    public final String formatMillisInZone(String pattern, long millis, TimeZone timezone) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Intrinsics.checkNotNullParameter(timezone, "timezone");

        SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat(pattern, Locale.getDefault());
        // The zone is set before printing, so the same millis print as that zone's local time,
        // while the default locale still sets the language.
        simpleDateFormat.setTimeZone(timezone);
        String result = simpleDateFormat.format(millis);
        Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        return result;
    }

    /**
     * Builds a weekday-day-month key for now and for millis at the same raw offset, then compares
     * the two keys; the year is not part of the key.
     */
    public final boolean isSameDay(long millis, int rawOffset) {
        String left = DateFormatUtils.formatWithFallback(System.currentTimeMillis(), rawOffset, "EEE dd/MM");
        String right = DateFormatUtils.formatWithFallback(millis, rawOffset, "EEE dd/MM");
        return Intrinsics.areEqual(left, right);
    }

    public final void clearTimeOfDay(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The day is set to 1 and the time is cleared, which leaves midnight at the start of the month
     * in the Calendar's own zone.
     */
    public final void setToFirstOfMonth(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTimeOfDay(calendar);
    }
}
