/*
 * Converts raw forecast values from the weather SDK into the units and text the app shows, reading
 * the user's unit choices from AppPreferences on each call that depends on them. Static filters
 * trim daily and hourly lists against the current time or a morning cutoff, turning a UTC offset
 * given in milliseconds into a Joda DateTime. buildForecastInfoMap walks the daily list and, for
 * each day after any leading days that CalendarHelper reports as the current day, pushes one value
 * per ForecastType through the converters below, producing parallel time series. The helpers are
 * reached through the INSTANCE singleton and keep no state between calls.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.settings.AppPreferences;
import kotlin.math.MathKt;

import com.studio.weather.forecast.helper.weather_warning.UvIndexLevel;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.Visibility;
import com.studio.weather.forecast.models.WindSpeed;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastInfoItem;
import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastType;
import com.studio.weather.forecast.ui.dialogs.forecast_info.TimedValue;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataHour;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class ForecastHelper {
    /**
     * Single shared instance; the static methods reach the instance helpers through it.
     */
    public static final ForecastHelper INSTANCE = new ForecastHelper();

    private ForecastHelper() {
    }

    /**
     * Keeps the days that start after local midnight of today, where i is the UTC offset in
     * milliseconds and getTime is treated as seconds (it is multiplied by 1000).
     */
    public static final List<DataDay> filterFutureDays(List<? extends DataDay> list, int i) {
        Intrinsics.checkNotNullParameter(list, "dataDays");
        DateTime selectedDateTime = INSTANCE.toDateTime(System.currentTimeMillis(), i);
        // Truncating to midnight in the offset's zone makes the cutoff a calendar-day boundary;
        // with offset 3600000, 14:20 local becomes 00:00 local, which is 23:00 UTC of the previous
        // day.
        selectedDateTime = selectedDateTime.withTime(0, 0, 0, 0);
        long dayMillis = selectedDateTime.getMillis();
        ArrayList<DataDay> arrayList = new ArrayList<>();
        for (DataDay obj : list) {
            // The comparison is strict, so a day stamped exactly at that midnight is dropped.
            if (((DataDay) obj).getTime() * 1000 > dayMillis) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public static final List<DataHour> filterFutureHours(List<? extends DataHour> list, int i) {
        Intrinsics.checkNotNullParameter(list, "dataHourly");
        // getMillis returns the instant itself, so nowMillis equals the current epoch milliseconds
        // whatever offset is passed.
        long nowMillis = INSTANCE.toDateTime(System.currentTimeMillis(), i).getMillis();
        ArrayList<DataHour> arrayList = new ArrayList<>();
        // keep every hour that has not ended yet
        for (DataHour obj : list) {
            // Adding one hour (3600000 ms) tests the hour's end: an hour stamped 10:00 is kept
            // until 11:00, including 11:00 exactly because of >=.
            if (((DataHour) obj).getTime() * 1000 + 3600000 >= nowMillis) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Returns a map from each of twelve ForecastType keys to one list of timed values, with one
     * entry per included day in input order; an empty input, or one where every day counts as the
     * current day, yields an empty map.
     */
    public static final HashMap<ForecastType, ArrayList<TimedValue>> buildForecastInfoMap(Context context, List<? extends DataDay> list, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "dailyData");
        HashMap<ForecastType, ArrayList<TimedValue>> infoMap = new HashMap<>();
        if (!list.isEmpty()) {
            boolean isFirstDay = true;
            for (DataDay day : list) {
                // skip leading days until the first one that is not the current day
                if (isFirstDay) {
                    // isSameDay is only re-evaluated while isFirstDay is still true; once it turns
                    // false it stays false, so every later day is included even if it would match.
                    isFirstDay = CalendarHelper.INSTANCE.isSameDay(day.getTime() * 1000, i);
                }
                if (!isFirstDay) {
                    long time = day.getTime() * 1000;

                    // Each block follows the same pattern: fetch the type's list or create it,
                    // append this day's value, then put it back, which is what stores a newly
                    // created list.
                    ForecastType type = ForecastType.UV_INDEX;
                    ArrayList<TimedValue> itemList = infoMap.get(type);
                    if (itemList == null) {
                        itemList = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList);
                    }
                    // UV entries are ForecastInfoItem values that also carry the level icon and
                    // the localized label, both derived from the same float-cast index.
                    Object obj2 = new ForecastInfoItem(type, time, Double.valueOf(day.getUvIndex()),
                            UvIndexLevel.Companion.fromUvIndex((float) day.getUvIndex()).getIcon(), INSTANCE.getUvIndexLabel(context, (float) day.getUvIndex()));

                    itemList.add((ForecastInfoItem) obj2);
                    infoMap.put(ForecastType.UV_INDEX, itemList);

                    ForecastType type2 = ForecastType.WIND_DIRECTION;
                    ArrayList<TimedValue> itemList2 = infoMap.get(type2);
                    if (itemList2 == null) {
                        itemList2 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList2);
                    }
                    // Wind direction has no icon, marked with -1, and its label comes from the
                    // 16-sector lookup.
                    Object obj3 = new ForecastInfoItem(type2, time, Double.valueOf(day.getWindBearing()),
                            -1, INSTANCE.getWindDirectionName(context, day.getWindBearing()));

                    itemList2.add((ForecastInfoItem) obj3);
                    infoMap.put(ForecastType.WIND_DIRECTION, itemList2);

                    ForecastType type3 = ForecastType.PRESSURE;
                    ArrayList<TimedValue> itemList3 = infoMap.get(type3);
                    if (itemList3 == null) {
                        itemList3 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList3);
                    }
                    Object obj4;
                    // Pressure is formatted without a unit in the user's unit, commas become dots,
                    // and the text is parsed back; an unparsable string stores 0. For example,
                    // 1013.4 hPa with hPa selected gives "1013" and so 1013.0.
                    Number num = StringsKt.toDoubleOrNull(StringsKt.replace(INSTANCE.formatPressure(context, day.getPressure(), false), ",", ".", false));
                    obj4 = new TimedValue(time, num == null ? 0 : num);

                    itemList3.add((TimedValue) obj4);
                    infoMap.put(ForecastType.PRESSURE, itemList3);

                    ForecastType type4 = ForecastType.PRECIPITATION;
                    ArrayList<TimedValue> itemList4 = infoMap.get(type4);
                    if (itemList4 == null) {
                        itemList4 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList4);
                    }
                    // Only the numeric half of the (unit, value) pair is kept.
                    Object obj5 = new TimedValue(time, INSTANCE.getPrecipitationWithUnit(context, day.getPrecipIntensity()).getSecond());
                    itemList4.add((TimedValue) obj5);
                    infoMap.put(ForecastType.PRECIPITATION, itemList4);

                    ForecastType type5 = ForecastType.OZONE;
                    ArrayList<TimedValue> itemList5 = infoMap.get(type5);
                    if (itemList5 == null) {
                        itemList5 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList5);
                    }
                    // The int cast truncates ozone toward zero, so 298.7 is stored as 298.
                    Object obj6 = new TimedValue(time, (int) day.getOzone());

                    itemList5.add((TimedValue) obj6);
                    infoMap.put(ForecastType.OZONE, itemList5);

                    ForecastType type6 = ForecastType.HUMIDITY;
                    ArrayList<TimedValue> itemList6 = infoMap.get(type6);
                    if (itemList6 == null) {
                        itemList6 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList6);
                    }
                    Object obj7 = new TimedValue(time, INSTANCE.toHumidityPercent(day.getHumidity()));

                    itemList6.add((TimedValue) obj7);
                    infoMap.put(ForecastType.HUMIDITY, itemList6);

                    ForecastType type7 = ForecastType.WIND_SPEED;
                    ArrayList<TimedValue> itemList7 = infoMap.get(type7);
                    if (itemList7 == null) {
                        itemList7 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList7);
                    }
                    // Only the rounded speed is kept; the unit string in the pair is dropped.
                    Object obj8 = new TimedValue(time, INSTANCE.getWindSpeedWithUnit(context, day.getWindSpeed()).getFirst());

                    itemList7.add((TimedValue) obj8);
                    infoMap.put(ForecastType.WIND_SPEED, itemList7);

                    ForecastType type8 = ForecastType.WIND_CHILL;
                    ArrayList<TimedValue> itemList8 = infoMap.get(type8);
                    if (itemList8 == null) {
                        itemList8 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList8);
                    }
                    // The wind chill series is built from the day's maximum apparent temperature,
                    // converted like any other temperature.
                    Object obj9 = new TimedValue(time, INSTANCE.convertApparentTemperature(context, day.getApparentTemperatureMax()));

                    itemList8.add((TimedValue) obj9);
                    infoMap.put(ForecastType.WIND_CHILL, itemList8);

                    ForecastType type9 = ForecastType.VISIBILITY;
                    ArrayList<TimedValue> itemList9 = infoMap.get(type9);
                    if (itemList9 == null) {
                        itemList9 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList9);
                    }
                    // Visibility is stored as a whole number in miles or kilometres, depending on
                    // the setting.
                    Object obj10 = new TimedValue(time, INSTANCE.getVisibilityWithUnit(context, day.getVisibility()).getFirst());

                    itemList9.add((TimedValue) obj10);
                    infoMap.put(ForecastType.VISIBILITY, itemList9);

                    ForecastType type10 = ForecastType.DEW_POINT;
                    ArrayList<TimedValue> itemList10 = infoMap.get(type10);
                    if (itemList10 == null) {
                        itemList10 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList10);
                    }
                    Object obj11 = new TimedValue(time, INSTANCE.convertTemperature(context, day.getDewPoint()));

                    itemList10.add((TimedValue) obj11);
                    infoMap.put(ForecastType.DEW_POINT, itemList10);

                    ForecastType type11 = ForecastType.CLOUD_COVER;
                    ArrayList<TimedValue> itemList11 = infoMap.get(type11);
                    if (itemList11 == null) {
                        itemList11 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList11);
                    }
                    // toPercent truncates, so a cloud cover of 0.456 is stored as 45.
                    Object obj12 = new TimedValue(time, INSTANCE.toPercent((float) day.getCloudCover()));

                    itemList11.add((TimedValue) obj12);
                    infoMap.put(ForecastType.CLOUD_COVER, itemList11);

                    ForecastType type12 = ForecastType.RAIN_PROBABILITY;
                    ArrayList<TimedValue> itemList12 = infoMap.get(type12);
                    if (itemList12 == null) {
                        itemList12 = new ArrayList();
                    } else {
                        Intrinsics.checkNotNull(itemList12);
                    }
                    // Unlike cloud cover this rounds: 0.456 becomes 0.46 and then 46.
                    Object obj13 = new TimedValue(time, INSTANCE.toPercentInt(day.getPrecipProbability()));

                    itemList12.add((TimedValue) obj13);
                    infoMap.put(ForecastType.RAIN_PROBABILITY, itemList12);
                }
            }
        }
        return infoMap;
    }

    /**
     * Requires a non-empty list, since get(0) throws on an empty one; i is the UTC offset in
     * milliseconds.
     */
    public final List<DataHour> filterHoursFromMorning(List<? extends DataHour> list, int i) {
        Intrinsics.checkNotNullParameter(list, "dataHourly");
        // 07:30 on the day of the first hourly entry
        Calendar now = Calendar.getInstance();
        // The Calendar uses the device's default zone, and only hour and minute are reset, so
        // seconds and milliseconds of the first entry carry over into the cutoff.
        now.setTimeInMillis(list.get(0).getTime() * 1000);
        now.set(Calendar.HOUR_OF_DAY, 7);
        now.set(Calendar.MINUTE, 30);
        // Wrapping in a DateTime and calling getMillis returns the same instant, so the offset
        // does not move the cutoff.
        long nowMillis = toDateTime(now.getTimeInMillis(), i).getMillis();
        ArrayList<DataHour> arrayList = new ArrayList<>();
        for (DataHour obj : list) {
            // With a 07:30 cutoff, an hour stamped 06:00 ends at 07:00 and is dropped, while one
            // stamped 07:00 ends at 08:00 and is kept.
            if (((DataHour) obj).getTime() * 1000 + 3600000 >= nowMillis) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * The cast truncates toward zero, so 0.999 becomes 99.
     */
    public final int toPercent(float f) {
        return (int) (f * 100);
    }

    /**
     * Builds a DateTime in a fixed-offset zone; Joda's forOffsetMillis throws
     * IllegalArgumentException for offsets outside plus or minus 24 hours.
     */
    public final DateTime toDateTime(long j, int i) {
        DateTimeZone forOffsetMillis = DateTimeZone.forOffsetMillis(i);
        Intrinsics.checkNotNullExpressionValue(forOffsetMillis, "forOffsetMillis(...)");
        return new DateTime(j, forOffsetMillis);
    }

    /**
     * The input is taken as Fahrenheit: with Fahrenheit selected it is only rounded, otherwise it
     * is converted to Celsius by WeatherUtils.
     */
    public final long convertTemperature(Context context, double d) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppPreferences.isTemperatureUnitFahrenheit(context) ? MathKt.roundToLong(d) : WeatherUtils.fahrenheitToCelsius(d);
    }

    public final String formatPrecipitationChance(Context context, String str, double d) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "precipType");
        StringBuilder sb = new StringBuilder("(");
        sb.append(WeatherResources.getPrecipitationLabel(context, str));
        sb.append(") ");
        // movePointRight and intValue truncate rather than round, so 0.456 gives 45 and the result
        // reads like "(label) 45%".
        int mRain = BigDecimal.valueOf(d).movePointRight(2).intValue();
        try {
            sb.append(mRain);
        } catch (Exception unused) {
            sb.append("0");
        }
        sb.append("%");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    /**
     * pr is in hPa and is rounded to a whole number, except inHg, which keeps two decimal places.
     * temp appends a space and the unit name.
     */
    public final String formatPressure(Context context, double pr, boolean temp) {
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        String pressureUnit = AppPreferences.getPressureUnit(context);
        Intrinsics.checkNotNullExpressionValue(pressureUnit, "getPressureUnit(...)");
        // Enum valueOf throws IllegalArgumentException if the stored unit string matches no
        // Pressure constant.
        Pressure valueOf = Pressure.valueOf(pressureUnit);
        switch (valueOf) {
            case mBar:
            case hPa:
                // mBar and hPa share the same numeric value, so both print the rounded input.
                sb.append(Math.round(pr));
                break;
            case mmHg:
                sb.append(Math.round(WeatherUtils.hpaToMmHg(pr)));
                break;
            case inHg:
                sb.append(roundTo(WeatherUtils.hpaToInHg(pr), 2));
                break;
        }
        if (temp) {
            sb.append(" ");
            // The suffix is the stored preference string itself, read a second time, not a
            // localized label.
            sb.append(AppPreferences.getPressureUnit(context));
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    public final String getUvIndexLabel(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each of the five UV levels maps to its own string resource.
        UvIndexLevel fromValue = UvIndexLevel.Companion.fromUvIndex(f);
        int i;
        switch (fromValue) {
            case LOW:
                i = 2131887015;
                break;
            case MODERATE:
                i = 2131887016;
                break;
            case HIGH:
                i = 2131887014;
                break;
            case VERY_HIGH:
                i = 2131887018;
                break;
            case EXTREME:
                i = 2131887013;
                break;
            // Reached only for a level outside the five listed cases.
            default:
                throw new NoWhenBranchMatchedException();
        }
        String string = context.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final String getWindDirectionName(Context context, double d) {
        // A null context gives an empty string rather than an exception.
        if (context == null) {
            return "";
        }
        String[] strArr = {context.getString(2131886223), context.getString(2131886225), context.getString(2131886224), context.getString(2131886221), context.getString(2131886220), context.getString(2131886222), context.getString(2131886229), context.getString(2131886230), context.getString(2131886228), context.getString(2131886231), context.getString(2131886232), context.getString(2131886235), context.getString(2131886233), context.getString(2131886234), context.getString(2131886227), context.getString(2131886226)};
        // 16 compass sectors of 22.5 degrees each, centred on the bearing
        String str = strArr[((int) ((d + 11.25d) / 22.5d)) % 16];
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        return str;
    }

    public final long toHumidityPercent(double d) {
        // Turns a 0..1 fraction into a rounded percent, so 0.62 becomes 62.
        return Math.round(d * 100);
    }

    public final Pair<String, Double> getPrecipitationWithUnit(Context context, double d) {
        Intrinsics.checkNotNullParameter(context, "context");
        String precipitationUnit = AppPreferences.getPrecipitationUnit(context);
        // Only the millimetre setting converts the value; with any other unit the input is
        // returned unchanged beside the unit string.
        if (Intrinsics.areEqual(precipitationUnit, Precipitation.mm.toString())) {
            String convertInToMillimeter = WeatherUtils.formatPrecipitationMm(d);
            Intrinsics.checkNotNullExpressionValue(convertInToMillimeter, "convertInToMillimeter(...)");
            // The formatted string is parsed back with Double.parseDouble, which throws
            // NumberFormatException if it is not a plain dot-decimal number.
            d = Double.parseDouble(convertInToMillimeter);
        }
        return new Pair<>(precipitationUnit, d);
    }

    public final int toPercentInt(double value) {
        try {
            // Rounds to two places first and then to a whole percent, so 0.456 gives 46; NaN or
            // infinite input makes BigDecimal.valueOf throw NumberFormatException, which returns
            // 0.
            return (int) Math.round(roundTo(value, 2) * 100);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public final String formatDecimal(float value) {
        // A whole value prints without decimals, so 3.0 gives "3".
        if (value % 1 == 0.0f) {
            return String.valueOf((int) value);
        }
        // Other values keep one decimal with an English-locale dot, so 2.46 gives "2.5".
        String format = String.format(Locale.ENGLISH, "%.1f", Float.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final Pair<Integer, String> getVisibilityWithUnit(Context context, double visibility) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The input is taken as miles: with Mi selected it is only rounded, otherwise it is
        // converted to kilometres; the second element is the matching unit label resource.
        if (Intrinsics.areEqual(AppPreferences.getVisibilityUnit(context), Visibility.Mi.toString())) {
            return new Pair<>(MathKt.roundToInt(visibility), context.getString(2131887010));
        }
        return new Pair<>(MathKt.roundToInt(WeatherUtils.milesToKm(visibility)), context.getString(2131887009));
    }

    public final long convertApparentTemperature(Context context, double d) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppPreferences.isTemperatureUnitFahrenheit(context) ? MathKt.roundToLong(d) : WeatherUtils.fahrenheitToCelsius(d);
    }

    public final Pair<Integer, String> getWindSpeedWithUnit(Context context, double d) {
        Intrinsics.checkNotNullParameter(context, "context");
        String windSpeedUnit = AppPreferences.getWindSpeedUnit(context);
        // The input is taken as mph: Kmh and Ms convert it, and any other stored unit returns it
        // rounded as is; the pair carries the raw unit preference string, and TextUtils.equals
        // also handles a null preference.
        return new Pair<>(TextUtils.equals(windSpeedUnit, WindSpeed.Kmh.toString()) ? MathKt.roundToInt(WeatherUtils.milesToKm(d)) : TextUtils.equals(windSpeedUnit, WindSpeed.Ms.toString()) ? MathKt.roundToInt(WeatherUtils.mphToMs(d)) : MathKt.roundToInt(d), windSpeedUnit);
    }

    public final double roundTo(double value, int places) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 rounds
        // HALF_UP to 2.68 instead of the 2.67 that its binary value would give.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
