/*
 * Provides stateless static helpers for a weather app, mostly turning raw readings into display
 * strings in the unit chosen in AppPreferences. The formatters expect imperial or hPa input:
 * temperature in °F, visibility in miles, wind in mph, precipitation in inches and pressure in
 * hPa. Each formatter converts the value, appends the unit label from the matching get...Unit
 * method, and trims the result. The remaining helpers load images through Glide, launch the clock,
 * calendar or a URI with system intents, post an address selection on the default EventBus, and
 * check GPS and power-save state.
 */
package app.common;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.studio.weather.forecast.R;
import com.studio.weather.forecast.models.Precipitation;
import com.studio.weather.forecast.models.Pressure;
import com.studio.weather.forecast.models.Visibility;
import com.studio.weather.forecast.models.WindSpeed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.settings.AppPreferences;

import app.events.AddressSelectedEvent;
import app.events.EventType;

import utils.Logger2;

public class WeatherUtils {

    /**
     * Checks only the GPS provider, so a device with network location alone still returns false.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The id is set before posting, so subscribers on the default EventBus always receive a
     * populated event.
     */
    public static void postAddressSelectedEvent(long id) {
        AddressSelectedEvent event = new AddressSelectedEvent(EventType.ADDRESS_SELECTED);
        event.setAddressId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns false if the service cannot be obtained or the call throws; requireNonNull turns a
     * null service into an exception that is caught and logged here.
     */
    public static boolean isPowerSaving(Context context) {
        boolean isPowerSaving = false;
        PowerManager powerManager = null;
        try {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            isPowerSaving = Objects.requireNonNull(powerManager).isPowerSaveMode();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return isPowerSaving;

    }


    /**
     * A null image or context leaves the ImageView unchanged rather than clearing it.
     */
    public static void loadImage(Context appContext, Object image, ImageView imageView) {
        if (image != null && appContext != null) {
            Glide.with(appContext).load(image).into(imageView);
        }

    }

    /**
     * The same placeholder drawable is shown while loading and again if the load fails; a null
     * image or context skips the request entirely.
     */
    public static void loadCenterCropImage(Context appContext, Object image, int placeholder, ImageView imageView) {
        if (image != null && appContext != null) {
            Glide.with(appContext)
                    .load(image)
                    .apply(new RequestOptions().useAnimationPool(true)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(placeholder)
                            .error(placeholder)
                            .centerCrop())
                    .into(imageView);
        }

    }

    /**
     * Small resources are fit-centered with default caching; isLarge swaps in center-crop and
     * automatic disk caching, and the resource itself is the placeholder and error image in both
     * cases.
     */
    public static void loadResourceImage(Context appContext, int resource, ImageView imageView, boolean isLarge) {
        if (appContext == null || imageView == null) {
            return;
        }
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .error(resource)
                    .fitCenter()
                    .placeholder(resource);
            // The large options replace the first object rather than extending it, so fitCenter
            // never combines with centerCrop.
            if (isLarge)
                requestOptions = new RequestOptions()
                        .error(resource)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(resource);
            Glide.with(appContext)
                    .load(resource)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            Logger2.logException(e);

        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
        }
    }

    /**
     * Returns true if some clock screen was started, false if nothing was found or any step threw.
     */
    public static boolean openClockApp(Context context) {
        try {
            boolean apkExists = false;
            Intent intent;
            // Each row is a label, a package name and an activity class name; only the last two
            // are used for lookup, the label only for logging.
            final String[][] clocks = {
                    //HTC
                    {
                            "HTC Alarm Clock",
                            "com.htc.android.worldclock",
                            "com.htc.android.worldclock.WorldClockTabControl"
                    },
                    //Standart Android
                    {
                            "Standar Alarm Clock",
                            "com.android.deskclock",
                            "com.android.deskclock.AlarmClock"
                    },
                    //mobiistar
                    {
                            "Mobiistar Alarm Clock",
                            "com.android.deskclock",
                            "com.android.deskclock.DeskClock"
                    },
                    //Huawei
                    {
                            "Huawei Alarm Clock",
                            "com.android.deskclock",
                            "com.android.deskclock.AlarmsMainActivity"
                    },
                    //Vivo
                    {
                            "Vivo Alarm Clock",
                            "com.android.BBKClock",
                            "com.android.BBKClock.Timer"
                    },
                    //Froyo Nexus
                    {
                            "Froyo Nexus Alarm Clock",
                            "com.google.android.deskclock",
                            "com.android.deskclock.DeskClock"
                    },
                    //OPPO
                    {
                            "OPPO Clock",
                            "com.coloros.alarmclock",
                            "com.coloros.alarmclock.AlarmClock"
                    },
                    //Moto Blur
                    {
                            "Moto Blur Alarm Clock",
                            "com.motorola.blur.alarmclock",
                            "com.motorola.blur.alarmclock.AlarmClock"
                    },
                    //Samsung
                    {
                            "Samsung Galaxy Clock",
                            "com.sec.android.app.clockpackage",
                            "com.sec.android.app.clockpackage.ClockPackage"
                    },
                    {
                            "Sony Ericsson Xperia Z",
                            "com.sonyericsson.organizer",
                            "com.sonyericsson.organizer.Organizer_WorldClock"
                    },
                    {
                            "ASUS Tablets",
                            "com.asus.deskclock",
                            "com.asus.deskclock.DeskClock"
                    },
                    {
                            "LG Alarm Clock",
                            "com.lge.clock",
                            "com.lge.clock.AlarmClockActivity"
                    },
                    {
                            "LG Alarm Clock",
                            "com.lge.clock",
                            "com.lge.clock.DefaultAlarmClockActivity"
                    }
            };
            int len = clocks.length;

            PackageManager pm = context.getPackageManager();
            // NEW_TASK is required because the context may be an application context rather than
            // an Activity.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The loop does not stop at the first match, so when several rows exist on the device
            // the component of the last match in table order is launched.
            for (int i = 0; i < len; i++) {
                String[] clock = clocks[i];
                try {
                    String name = clock[0];
                    String packageName = clock[1];
                    String className = clock[2];

                    ComponentName cn = new ComponentName(packageName, className);
                    // Used only as an existence probe: it throws NameNotFoundException when the
                    // component is not installed, and that skips the row.
                    pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                    intent.setComponent(cn);
                    apkExists = true;

                    Logger2.logMessage("Found " + name + " --> " + packageName + "/" + className);
                } catch (PackageManager.NameNotFoundException e) {

                    Logger2.logMessage(clock[0] + " does not exists");
                }
            }

            if (apkExists) {
                context.startActivity(intent);
                return true;
            } else {
                String alarmAppPackage = getAlarmAppPackage(context);
                if (!TextUtils.isEmpty(alarmAppPackage)) {
                    AppUtils.launchApp(alarmAppPackage);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    /**
     * Any failure, including no app handling the calendar category, is logged and the call returns
     * quietly.
     */
    public static void openCalendarApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Nothing happens when no installed activity can view the URI.
     */
    public static void openUri(Context context, String url) {
        try {
            Uri uriUrl = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (SecurityException e) {


            Logger2.logException(e);
        }
    }

    /**
     * A new array is returned on each call, so callers may modify it freely.
     */
    public static String[] getPercentageOptions() {
        return new String[]{"> 40%", "> 50%", "> 60%", "> 70%", "> 80%", "> 90%", "100%"};
    }

    public static String[] getLabelPair(Context context) {
        return new String[]{
                context.getString(R.string.td_temperature) + " (" + context.getString(R.string.many_degrees) + ")",
                context.getString(R.string.temperature) + " (" + context.getString(R.string.many_degrees_celsius) + ")"};
    }

    /**
     * Rounds to the nearest whole degree, for example 212 gives 180 / 1.8 = 100 and 50 gives 18 /
     * 1.8 = 10.
     */
    public static long fahrenheitToCelsius(double temperature) {
        return Math.round((temperature - 32) / 1.8);
    }


    /**
     * The time is in epoch seconds and is multiplied by 1000 for SimpleDateFormat; a null timezone
     * keeps the device default, and an unknown id resolves to GMT.
     */
    public static String formatTimeAmPm(long time, String timezone) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        if (timezone != null) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return sdf.format(time * 1000);

    }

    /**
     * Uses 24-hour "HH" or 12-hour "hh" with no AM/PM marker; the time is epoch seconds as in
     * formatTimeAmPm.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatClockTime(long time, String timezone, boolean is24Format) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (!is24Format) {
            sdf = new SimpleDateFormat("hh:mm");
        }
        if (timezone != null) {
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return sdf.format(time * 1000);
    }

    /**
     * Input is in miles; with the Km unit, 10 mi becomes 10 / 0.62137 = 16.09, shown as "16" plus
     * the km label.
     */
    public static String formatVisibility(Context context, double visibility) {
        StringBuilder v = new StringBuilder();
        String visibilityUnit = AppPreferences.getVisibilityUnit(context);
        if (TextUtils.equals(visibilityUnit, Visibility.Km.toString())) {
            v.append(Math.round(milesToKm(visibility)));
        } else {
            v.append(Math.round(visibility));
        }

        v.append(" ");
        // valueOf requires the stored preference to equal a Visibility constant name exactly,
        // otherwise it throws IllegalArgumentException.
        v.append(getVisibilityUnit(context, Visibility.valueOf(visibilityUnit)));
        return v.toString().trim();
    }

    /**
     * Input is in °F and the output is a bare number with no degree sign; Celsius is chosen
     * whenever the Fahrenheit preference is off.
     */
    public static String formatTemperatureValue(Context context, double temperature) {
        StringBuilder v = new StringBuilder();
        if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
            v.append(Math.round(temperature));
        } else {
            v.append(Math.round(fahrenheitToCelsius(temperature)));
        }

        return v.toString().trim();
    }

    /**
     * Humidity is a 0 to 1 fraction, so 0.65 gives "65", an optional space, then the percent
     * string.
     */
    public static String formatHumidity(Context context, double humidity, boolean isSpace) {
        return "" + (Math.round(humidity * 100) + (isSpace ? " " : "")) + context.getString(R.string.percent);
    }

    /**
     * Converts hectopascals to inches of mercury, for example 1013.25 hPa is about 29.92 inHg.
     */
    public static double hpaToInHg(double value) {
        return value * 0.029529983071445;
    }

    /**
     * Converts hectopascals to millimetres of mercury, for example 1013.25 hPa is about 760 mmHg.
     */
    public static double hpaToMmHg(double value) {
        return value * 0.750061683;
    }


    /**
     * Divides by miles per kilometre, so it also turns mph into km/h.
     */
    public static double milesToKm(double value) {
        return value / 0.62137;
    }


    private static double mphToFts(double value) {
        return value * 1.46666667;
    }

    private static double mphToKnots(double value) {
        return value * 0.86897624190065;
    }

    /**
     * Converts miles per hour into metres per second, for example 10 mph gives 10 / 3600 ×
     * 1609.344 = 4.47 m/s.
     */
    public static double mphToMs(double value) {
        return value / 3600 * 1609.344;
    }

    /**
     * Input is in mph; 10 mph prints as 16 km/h, 4 m/s, 10 mph, 9 knots or 15 ft/s depending on
     * the stored unit.
     */
    public static String formatWindSpeed(Context context, double windSpeed, boolean isSpace) {
        String windSpeedUnit = AppPreferences.getWindSpeedUnit(context);
        StringBuilder wS = new StringBuilder();
        if (TextUtils.equals(windSpeedUnit, WindSpeed.Kmh.toString())) {
            wS.append(Math.round(milesToKm(windSpeed)));
        } else if (TextUtils.equals(windSpeedUnit, WindSpeed.Ms.toString())) {
            wS.append(Math.round(mphToMs(windSpeed)));
        } else if (TextUtils.equals(windSpeedUnit, WindSpeed.Mph.toString())) {
            wS.append(Math.round(windSpeed));
        } else if (TextUtils.equals(windSpeedUnit, WindSpeed.Knot.toString())) {
            wS.append(Math.round(mphToKnots(windSpeed)));
        } else {
            wS.append(Math.round(mphToFts(windSpeed)));
        }

        if (isSpace) {
            wS.append(" ");
        }
        wS.append(getWindSpeedUnit(context, WindSpeed.valueOf(windSpeedUnit)));
        return wS.toString().trim();
    }


    /**
     * Any unit other than Km is labelled as miles.
     */
    public static String getVisibilityUnit(Context context, Visibility unit) {
        switch (unit) {
            case Km:
                return context.getString(R.string.km);
            case Mi:
                return context.getString(R.string.mi);
            default:
                return context.getString(R.string.mi);
        }
    }

    /**
     * Unlisted units get an empty label, which the formatter's trim then removes.
     */
    public static String getWindSpeedUnit(Context context, WindSpeed unit) {
        switch (unit) {
            case Kmh:
                return context.getString(R.string.kmh);
            case Mph:
                return context.getString(R.string.mph);
            case Ms:
                return context.getString(R.string.ms);
            case Knot:
                return context.getString(R.string.knot);
            case Fts:
                return context.getString(R.string.fts);
            default:
                return "";
        }
    }


    /**
     * Input is in inches; the mm branch converts with a fixed US pattern, while inches use the
     * caller's DecimalFormat, which must be non-null for that branch.
     */
    public static String formatPrecipitation(Context context, double precipitation, DecimalFormat df, boolean isSpace) {
        StringBuilder p = new StringBuilder();
        if (TextUtils.equals(AppPreferences.getPrecipitationUnit(context), Precipitation.mm.toString())) {
            p.append(formatPrecipitationMm(precipitation));
        } else {
            p.append(df.format(precipitation));
        }

        if (isSpace) {
            p.append(" ");
        }
        // The preference is read a second time here, and valueOf throws if it is not a
        // Precipitation constant name.
        p.append(getPrecipitationUnit(context, Precipitation.valueOf(AppPreferences.getPrecipitationUnit(context))));
        return p.toString().trim();
    }

    public static String getPrecipitationUnit(Context context, Precipitation unit) {
        switch (unit) {
            case mm:
                return context.getString(R.string.mm);
            case in:
                return context.getString(R.string.in);
            default:
                return "";
        }
    }

    /**
     * Divides inches by 0.03937 inches per mm; with the "#0.0#" pattern 0.1 in gives "2.54" and 0
     * gives "0.0". Locale.US keeps the decimal point a dot whatever the device locale.
     */
    public static String formatPrecipitationMm(double precipitation) {
        DecimalFormat dpM = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        dpM.applyPattern("#0.0#");
        return dpM.format(precipitation / 0.03937);
    }


    /**
     * Input is in hPa; mmHg and inHg use the caller's DecimalFormat, while hPa and every other
     * unit print the value rounded to a whole number, e.g. 1013.25 gives "1013".
     */
    public static String formatPressure(Context context, double pressure, DecimalFormat df, boolean isSpace) {
        StringBuilder p = new StringBuilder();
        if (TextUtils.equals(AppPreferences.getPressureUnit(context), Pressure.mmHg.toString())) {
            p.append(df.format(hpaToMmHg(pressure)));
        } else if (TextUtils.equals(AppPreferences.getPressureUnit(context), Pressure.inHg.toString())) {
            p.append(df.format(hpaToInHg(pressure)));
        } else if (TextUtils.equals(AppPreferences.getPressureUnit(context), Pressure.hPa.toString())) {
            p.append(Math.round(pressure));
        } else {
            p.append(Math.round(pressure));
        }

        if (isSpace) {
            p.append(" ");
        }
        // The unit preference is read again for the label, so it must equal a Pressure constant
        // name for valueOf to succeed.
        p.append(getPressureUnit(context, Pressure.valueOf(AppPreferences.getPressureUnit(context))));
        return p.toString().trim();
    }

    /**
     * mBar shares the hPa number but gets its own label; unlisted units get an empty label.
     */
    public static String getPressureUnit(Context context, Pressure unit) {
        switch (unit) {
            case mmHg:
                return context.getString(R.string.mmHG);
            case inHg:
                return context.getString(R.string.inHg);
            case hPa:
                return context.getString(R.string.hPa);
            case mBar:
                return context.getString(R.string.mBar);
            default:
                return "";
        }
    }

    /**
     * Shows the loading text as the positive button label, and a touch outside the dialog cancels
     * it.
     */
    public static MaterialDialog createLoadingDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(true)
                .positiveText(context.getString(R.string.activity_handler_loading))
                .build();
    }

    /**
     * Returns 100 once input reaches input_end; otherwise it places input between sub_percent and
     * input_end, for example input 150, end 200, sub 100 gives 50 / 1.0 = 50.
     */
    public static int percentage(long input, long input_end, long sub_percent) {
        int percent = 100;
        if (input < input_end) {
            percent = (int) Math.round((input - sub_percent) / ((input_end - sub_percent) / 100.0));
        }
        return percent;
    }

    /**
     * Tries the show-alarms intent first and falls back to the desk-dock launcher; returns an
     * empty string when neither resolves, which openClockApp treats as not found.
     */
    public static String getAlarmAppPackage(Context context) {
        String packageName = resolvePackageName(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        if (TextUtils.isEmpty(packageName)) {
            Intent dockIntent = new Intent(Intent.ACTION_MAIN);
            dockIntent.addCategory(Intent.CATEGORY_DESK_DOCK);
            packageName = resolvePackageName(context, dockIntent);
        }
        return packageName;
    }

    // First resolving activity that does not belong to the "android" system package, or "" if none.
    private static String resolvePackageName(Context context, Intent intent) {
        ResolveInfo resolveInfo = null;
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolveInfos) {
            if (!info.activityInfo.packageName.equalsIgnoreCase("android")) {
                resolveInfo = info;
                break;
            }
        }
        return resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
    }
}
