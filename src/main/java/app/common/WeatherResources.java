/*
 * Maps weather fields to drawable and string resource ids or localised text: condition
 * descriptions, precipitation types, moon phase fractions, UV index values and wind bearings. It
 * also lays out temperature bars for a chart. All methods are static and stateless. Several read
 * the user's unit choices through AppPreferences, so results change when those preferences change.
 * translateCondition splits a summary and passes each piece to translateSummary. getCurrentHour
 * calls getHourOfDay, which takes its offset from getTimezoneOffset.
 */
package app.common;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.studio.weather.forecast.models.BarChartItem;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.WindSpeed;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import app.settings.AppPreferences;
import utils.Logger2;
import thememanager.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class WeatherResources {
    /**
     * Delegates to ThemeManager.LocationStore.resolveIcon with the flag false;
     * resolveIconAlternate below makes the same call with true.
     */
    public static int resolveIconBase(String iconName, int hourOfDay) {
        return ThemeManager.LocationStore.resolveIcon(iconName, hourOfDay, false);
    }

    public static int resolveIconAlternate(String iconName, int hourOfDay) {
        return ThemeManager.LocationStore.resolveIcon(iconName, hourOfDay, true);
    }

    // Sizes each day's bar against the overall min/max range of the whole list.
    public static ArrayList<BarChartItem> buildTemperatureBars(Context context, List<DataDay> daily, int maxHeightDp) {
        ArrayList<BarChartItem> items = new ArrayList<>();
        // These start at the opposite extremes so the first day sets both bounds. For an empty
        // list the loop is skipped and an empty list is returned.
        int maxTemp = Integer.MIN_VALUE;
        int minTemp = Integer.MAX_VALUE;

        for (DataDay day : daily) {
            // The item keeps the raw day values, while displayTempMin and displayTempMax, set
            // below, hold the rounded values in the user's unit.
            BarChartItem item = new BarChartItem(day.getTemperatureMin(), day.getTemperatureMax());
            double tempMax = day.getTemperatureMax();
            double tempMin = day.getTemperatureMin();
            // Source temperatures are treated as Fahrenheit and converted before rounding only
            // when the preference is not Fahrenheit. This keeps the overall min, max and range in
            // the unit that is shown.
            if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                tempMax = WeatherUtils.fahrenheitToCelsius(tempMax);
                tempMin = WeatherUtils.fahrenheitToCelsius(tempMin);
            }
            int roundedMax = (int) Math.round(tempMax);
            int roundedMin = (int) Math.round(tempMin);
            maxTemp = Math.max(maxTemp, roundedMax);
            minTemp = Math.min(minTemp, roundedMin);
            item.displayTempMin = roundedMin;
            item.displayTempMax = roundedMax;
            items.add(item);
        }

        float maxHeightPx = utils.DateFormatUtils.dpToPx(context, maxHeightDp);
        // Percentages from 0 to 100 become pixels through this factor; for example, a 200 px chart
        // gives 2 px per percent.
        float heightScale = maxHeightPx / 100.0f;
        // If every day rounds to the same value, the range is 0. Each division below is then 0/0,
        // which gives NaN, and Math.round turns NaN into 0, so every bar height and padding comes
        // out as 0.
        float tempRange = Math.abs(maxTemp - minTemp);

        for (int i = 0; i < items.size(); i++) {
            BarChartItem item = items.get(i);
            float span = Math.abs(item.displayTempMax - item.displayTempMin);
            // Worked example: the overall range is 10 to 30 (range 20) and a day runs from 15 to
            // 25. Then topPadding = 5 / 20 * 100 = 25 and barHeight = 10 / 20 * 100 = 50. At 2 px
            // per percent that gives a 50 px top margin and a 100 px bar.
            int topPadding = Math.round(Math.abs(maxTemp - item.displayTempMax) / tempRange * 100.0f);
            int barHeight = Math.round(span / tempRange * 100.0f);
            int barHeightScaled = Math.round(barHeight * heightScale);
            int topPaddingScaled = Math.round(topPadding * heightScale);
            // This clamp keeps rounding from ever making a bar taller than the chart area.
            if (barHeightScaled > maxHeightPx) {
                barHeightScaled = (int) maxHeightPx;
            }
            // Every item gets the same overall min and max. progress keeps the unscaled
            // percentage, while topMargin and chartHeight are in pixels.
            item.min = minTemp;
            item.max = maxTemp;
            item.progress = barHeight;
            item.topMargin = topPaddingScaled;
            item.chartHeight = barHeightScaled;
        }

        return items;
    }
    /**
     * A null context, null or empty input, "rain" and any unknown type all share the default icon.
     * "snow" and "sleet" share the second icon, and matching ignores case because of the
     * lower-casing with Locale.ROOT.
     */
    public static int getPrecipitationIcon(Context context, String precipitation) {
        if (context == null) {
            return 2131231573;
        } else if (precipitation == null || precipitation.isEmpty()) {
            return 2131231573;
        }
        switch (precipitation.toLowerCase(Locale.ROOT)) {
            case "rain":
            default:
                return 2131231573;
            case "snow":
            case "sleet":
                return 2131231574;
        }
    }

    /**
     * Unlike the icon lookup, a null context here gives an empty string, and snow and sleet get
     * separate labels. Empty input, "rain" and anything unknown all get the rain label.
     */
    public static String getPrecipitationLabel(Context context, String precipitation) {
        if (context == null) {
            return "";
        } else if (precipitation == null || precipitation.isEmpty()) {
            return context.getString(2131886949);
        }
        switch (precipitation.toLowerCase(Locale.ROOT)) {
            case "rain":
            default:
                return context.getString(2131886949);
            case "snow":
                return context.getString(2131886955);
            case "sleet":
                return context.getString(2131886953);
        }
    }

    /**
     * Exact quarter values get their own icons, and each open interval between them gets another;
     * 0 and 1 share one icon. For example, 0.3 falls into the 0.25 to 0.5 branch. Values outside 0
     * to 1, and NaN, match no branch and return 0.
     */
    public static int getMoonPhaseIcon(double fraction) {
        if (fraction == 0 || fraction == 1) {
            return 2131231771;
        } else if (0.25 < fraction && fraction < 0.5) {
            return 2131231808;
        } else if (fraction == 0.25) {
            return 2131231769;
        } else if (0.5 < fraction && fraction < 0.75) {
            return 2131231806;
        } else if (fraction == 0.5) {
            return 2131231770;
        } else if (0.75 < fraction && fraction < 1) {
            return 2131231805;
        } else if (fraction == 0.75) {
            return 2131231804;
        } else if (0 < fraction && fraction < 0.25) {
            return 2131231807;
        }
        return 0;
    }

    /**
     * Matching is exact and case-sensitive. Null is treated as an empty string and, like any
     * unknown description, gets the default icon. Only "cloudy" depends on timeOfDay: hours 6
     * through 18 pick one icon, and any other value, for example 19, picks the other.
     */
    public static int getWeatherIcon(String iconDescription, int timeOfDay) {
        if (iconDescription == null) {
            iconDescription = "";
        }
        int icon;
        switch (iconDescription) {
            case "clear-day":
                icon = 2131232001;
                break;
            case "clear-night":
                icon = 2131231071;
                break;
            case "rain":
                icon = 2131231988;
                break;
            case "snow":
                icon = 2131231996;
                break;
            case "sleet":
                icon = 2131231993;
                break;
            case "wind":
                icon = 2131232283;
                break;
            case "fog":
                icon = 2131231387;
                break;
            case "cloudy":
                if (timeOfDay >= 6 && timeOfDay < 19) {
                    icon = 2131231075;
                } else {
                    icon = 2131231076;
                }
                break;
            case "partly-cloudy-day":
                icon = 2131231954;
                break;
            case "partly-cloudy-night":
                icon = 2131231956;
                break;
            case "thunderstorm":
                icon = 2131232169;
                break;
            case "tornado":
                icon = 2131232173;
                break;
            case "hail":
                icon = 2131231528;
                break;
            default:
                icon = 2131231073;
                break;
        }
        return icon;
    }

    /**
     * Without an entity, the device zone's raw offset is used, which leaves daylight saving out.
     */
    public static int getTimezoneOffset(WeatherEntity o) {
        if (o == null) {
            return TimeZone.getDefault().getRawOffset();
        }
        return o.getOffsetMillis();
    }

    /**
     * Only an exact match with Precipitation.mm's string picks the first label; any other stored
     * value gets the second.
     */
    public static String getPrecipUnitLabel(Context context) {
        if (AppPreferences.getPrecipitationUnit(context).equals(Precipitation.mm.toString())) {
            return context.getString(2131887000);
        }
        return context.getString(2131886994);
    }

    public static int getRandomBackground() {
        try {
            // nextInt(15) yields 0 to 14, one index per entry below, so adding or removing an
            // entry means this bound must change with it.
            int index = new Random().nextInt(15);
            int[] drawables = new int[]{
                    2131230978,
                    2131230979,
                    2131230980,
                    2131230981,
                    2131231017,
                    2131231018,
                    2131231051,
                    2131231021,
                    2131231022,
                    2131230996,
                    2131230997,
                    2131231025,
                    2131231026,
                    2131231027,
                    2131231028
            };
            return drawables[index];
        } catch (Exception e) {
            return 2131230978;
        }
    }

    /**
     * Passes straight through to ThemeManager.LocationStore.lookupValue.
     */
    public static int lookupValue(String str, int other) {
        return ThemeManager.LocationStore.lookupValue(str, other);
    }

    /**
     * Formats the instant as an "HH" string in the entity's offset and parses that back into an
     * int. A null entity gives a fixed 12 instead.
     */
    public static int getHourOfDay(long time, WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            return 12;
        }
        return Integer.parseInt(DateFormatUtils.formatTime(time, getTimezoneOffset(weatherEntity), "HH"));
    }

    /**
     * Returns 12 when there is no entity or no current conditions; otherwise it returns the hour
     * of the present moment in the entity's offset.
     */
    public static int getCurrentHour(WeatherEntity weatherEntity) {
        if (weatherEntity == null || weatherEntity.getCurrently() == null) {
            return 12;
        }
        return getHourOfDay(System.currentTimeMillis(), weatherEntity);
    }

    /**
     * Unlike the icon lookup, 0 and 1 get separate names. Exact quarters get their own names and
     * values in between take their interval's name. Anything outside 0 to 1, NaN, or a null
     * context gives an empty string.
     */
    public static String getMoonPhaseName(double fraction, Context context) {
        if (context == null)
            return "";
        String str = "";
        if (fraction == 0) {
            str = context.getString(2131886670);
        } else if (0 < fraction && fraction < 0.25) {
            str = context.getString(2131886674);
        } else if (fraction == 0.25) {
            str = context.getString(2131886668);
        } else if (0.25 < fraction && fraction < 0.5) {
            str = context.getString(2131886675);
        } else if (fraction == 0.5) {
            str = context.getString(2131886669);
        } else if (0.5 < fraction && fraction < 0.75) {
            str = context.getString(2131886673);
        } else if (fraction == 0.75) {
            str = context.getString(2131886671);
        } else if (0.75 < fraction && fraction < 1) {
            str = context.getString(2131886672);
        } else if (fraction == 1) {
            str = context.getString(2131886667);
        }
        return str;
    }

    /**
     * Upper bounds are exclusive: below 3, 3 to under 6, 6 to under 8, 8 to under 11, then 11 and
     * above. For example, 7.5 gets the third label, and NaN fails every comparison and gets the
     * last one.
     */
    public static String getUvIndexLabel(Context context, float index) {
        if (index < 3.f) {
            return context.getString(2131887015);
        } else if (index < 6.f) {
            return context.getString(2131887016);
        } else if (index < 8.f) {
            return context.getString(2131887014);
        } else if (index < 11.f) {
            return context.getString(2131887018);
        } else {
            return context.getString(2131887013);
        }
    }

    /**
     * Looks up the lower-cased text in a fixed table of phrases; unknown text keeps its wording
     * with its first letter upper-cased. A null source throws inside the try, so it, like any
     * other exception, is logged and yields an empty string. A null context returns the source
     * unchanged.
     */
    private static String translateSummary(String source, Context context) {
        if (context == null)
            return source;
        try {
            switch (source.toLowerCase(Locale.ROOT)) {
                case "clear":
                    source = context.getString(2131886926);
                    break;
                case "few clouds":
                    source = context.getString(2131887028);
                    break;
                case "cloudy":
                    source = context.getString(2131887027);
                    break;
                case "partly cloudy":
                    source = context.getString(2131886947);
                    break;
                case "fog":
                    source = context.getString(2131887029);
                    break;
                case "haze":
                    source = context.getString(2131886934);
                    break;
                case "mist":
                    source = context.getString(2131886943);
                    break;
                case "overcast":
                    source = context.getString(2131886946);
                    break;
                case "breezy and partly cloudy":
                    source = context.getString(2131886925);
                    break;
                case "hot":
                    source = context.getString(2131886936);
                    break;
                case "showers":
                    source = context.getString(2131886952);
                    break;
                case "partly sunny":
                    source = context.getString(2131886948);
                    break;
                case "ice crystals":
                    source = context.getString(2131886940);
                    break;
                case "ice pellet":
                    source = context.getString(2131886941);
                    break;
                case "dust":
                    source = context.getString(2131886932);
                    break;
                case "smoky":
                    source = context.getString(2131886954);
                    break;
                case "fair":
                    source = context.getString(2131886933);
                    break;
                case "mostly cloudy":
                    source = context.getString(2131886944);
                    break;
                case "drought":
                    source = context.getString(2131886930);
                    break;
                case "wildfire":
                    source = context.getString(2131886960);
                    break;
                case "avalanche":
                    source = context.getString(2131886921);
                    break;
                case "sandstorm":
                    source = context.getString(2131886951);
                    break;
                case "snowstorm":
                    source = context.getString(2131886956);
                    break;
                case "wet":
                    source = context.getString(2131886959);
                    break;
                case "cold":
                    source = context.getString(2131886927);
                    break;
                case "blustery":
                    source = context.getString(2131886923);
                    break;
                case "rain":
                    source = context.getString(2131886949);
                    break;
                case "snow":
                    source = context.getString(2131887035);
                    break;
                case "breezy":
                    source = context.getString(2131886924);
                    break;
                case "light rain":
                    source = context.getString(2131886942);
                    break;
                case "sleet":
                    source = context.getString(2131887034);
                    break;
                case "rain and breezy":
                    source = context.getString(2131886950);
                    break;
                case "thunderstorm":
                    source = context.getString(2131886957);
                    break;
                case "tornadoes":
                    source = context.getString(2131886958);
                    break;
                case "blizzard":
                    source = context.getString(2131886922);
                    break;
                case "mostly sunny":
                    source = context.getString(2131886945);
                    break;
                case "drizzle":
                    source = context.getString(2131886929);
                    break;
                case "humid":
                    source = context.getString(2131886937);
                    break;
                case "heavy rain":
                    source = context.getString(2131886935);
                    break;
                case "humid and partly cloudy":
                    source = context.getString(2131886939);
                    break;
                case "humid and overcast":
                    source = context.getString(2131886938);
                    break;
                case "clear sky":
                    source = context.getString(2131887026);
                    break;
                case "broken clouds":
                    source = context.getString(2131887025);
                    break;
                case "scattered clouds":
                    source = context.getString(2131887033);
                    break;
                case "overcast clouds":
                    source = context.getString(2131887032);
                    break;
                case "wind":
                    source = context.getString(2131887039);
                    break;
                case "moderate rain":
                    source = context.getString(2131887031);
                    break;
                case "dry":
                    source = context.getString(2131886931);
                    break;
                case "hail":
                    source = context.getString(2131887030);
                    break;
                case "tornado":
                    source = context.getString(2131887037);
                    break;
                default:
                    source = StringUtils.upperFirstLetter(source);
                    break;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            source = "";
        }
        return source;
    }

    /**
     * Starts from the default unit label and replaces it when the stored preference equals the Kmh
     * or Ms string. Each result begins with a space, so it can follow a number directly. A null
     * context gives an empty string.
     */
    public static String getWindSpeedUnitSuffix(Context context) {
        if (context != null) {
            String str = " " + context.getString(2131887002);
            if (AppPreferences.getWindSpeedUnit(context).equals(WindSpeed.Kmh.toString())) {
                str = " " + context.getString(2131886996);
            } else if (AppPreferences.getWindSpeedUnit(context).equals(WindSpeed.Ms.toString())) {
                str = " " + context.getString(2131886999);
            }
            return str;
        }
        return "";
    }

    /**
     * A null context or null summary is returned as given. With splitConjunction, the text is
     * split at every occurrence of the whole word "and", and each trimmed piece is translated
     * separately. The pieces are then rejoined around the localised connector, e.g. "Rain and
     * Breezy" becomes "Rain" and "Breezy" translated on either side of it.
     */
    public static String translateCondition(String summary, Context context, boolean splitConjunction) {
        if (context != null) {
            if (summary == null) {
                return summary;
            } else if (splitConjunction && summary.matches("(?s).*\\band\\b.*")) {
                String[] parts = summary.split("\\band\\b");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    if (i > 0) {
                        sb.append(" ");
                        sb.append(context.getString(2131886920));
                        sb.append(" ");
                    }
                    sb.append(translateSummary(parts[i].trim(), context));
                }
                summary = sb.toString().trim();
            } else {
                summary = translateSummary(summary, context);
            }
            return summary;
        }
        return summary;
    }

    public static String getWindDirectionName(double bearing, Context context) {
        if (context == null)
            return "";
        // Index k is chosen for bearings within 11.25 degrees of k * 22.5, so the entries must
        // stay in compass order. For example, a bearing of 100 gives 111.25 / 22.5 = 4.94, which
        // is index 4. A bearing of 350 gives 16.05, which wraps modulo 16 to index 0.
        String[] directions = new String[]{
                context.getString(2131886223),
                context.getString(2131886225),
                context.getString(2131886224),
                context.getString(2131886221),
                context.getString(2131886220),
                context.getString(2131886222),
                context.getString(2131886229),
                context.getString(2131886230),
                context.getString(2131886228),
                context.getString(2131886231),
                context.getString(2131886232),
                context.getString(2131886235),
                context.getString(2131886233),
                context.getString(2131886234),
                context.getString(2131886227),
                context.getString(2131886226)
        };
        // 16 compass points of 22.5 degrees each, centred on the bearing
        return directions[(int) ((bearing + 11.25) / 22.5) % directions.length];
    }

}
