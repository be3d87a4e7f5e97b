package com.weather.airquality.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Now, in a zone that is offset milliseconds from UTC.
     */
    public static Calendar getCurrentDateTimeByOffset(int offset) {
        return Calendar.getInstance(new SimpleTimeZone(offset, "GMT"));
    }

    /**
     * Parses an ISO UTC time such as 2026-01-31T14:00:00.000Z; text that does not parse gives the
     * epoch.
     */
    public static Calendar fromDateStringToCalendar(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(0);
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException ignored) {
        }
        return calendar;
    }
}
