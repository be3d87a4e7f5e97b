/*
 * Fills a home-screen weather widget for the address saved under one widget id: clock, date, place
 * name, current condition and icon, today's high and low, precipitation, wind, humidity, UV label
 * and moon phase. updateWidget looks up the address through WidgetPrefs, builds new RemoteViews
 * from the subclass's getLayoutId, fills them from the address's WeatherEntity and hands them to
 * AppWidgetManager. The clock and date are first written for the device's default zone, then
 * rewritten with the location's offset once weather data exists. Data that is old or absent
 * triggers refreshData from the base class, and the views are still pushed with what is on hand.
 * The whole body sits in one try, so any exception is logged and that call pushes nothing.
 */
package app.widget;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;

import app.settings.AppPreferences;

import utils.Logger2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.studio.weather.forecast.R;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.math.BigDecimal;
import java.util.TimeZone;

public abstract class BasicWeatherWidget extends BaseWeatherWidget {

    /**
     * Rebuilt on every updateWidget call and swapped for the createFullViews result when no
     * address resolves; whatever it holds when the method reaches updateAppWidget is what the host
     * shows.
     */
    protected RemoteViews views;

    /**
     * Runs top to bottom in a fixed order: device-time defaults, then data-driven values that
     * overwrite them, then visibility toggles, then click bindings, then the push. Later writes to
     * the same view id win, so the order decides what appears.
     */
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId) {
        try {
            long addressId = WidgetPrefs.getAddressId(context, mAppWidgetId);
            int position = WidgetPrefs.getAddressPosition(context, mAppWidgetId);
            // The address is resolved from the stored position together with the widget id; a null
            // result sends the method down the createFullViews path instead of filling fields.
            Address address = WidgetPrefs.getAddressForWidget(context, position, mAppWidgetId);
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            float transparentAlpha = WidgetSettings.getTransparentOpacity(context);
            // Opacity comes from a global widget setting, not a per-widget one, and is applied to
            // the views built just above.
            setBackgroundAlpha(context, views, mAppWidgetId, transparentAlpha);
            boolean isUpdated = false;

            if (address == null) {
                // The replacement views come from the base class, so the alpha set above is
                // applied only to the layout that is discarded here.
                views = createFullViews(context, mAppWidgetId);
            } else {
                WeatherEntity data = address.getWeatherEntity();
                int backgroundId;

                // Written in 24-hour form with the AM/PM label cleared first; the 12-hour branch
                // then overwrites both, which keeps a stale marker from lingering when the setting
                // changes.
                views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.current_time_amPm, "");
                if (AppPreferences.isTimeFormat12h(context)) {
                    views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.current_time_amPm, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "a"));
                }

                // getOffset is the zone's current offset, daylight saving included.
                views.setTextViewText(R.id.date, DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
                views.setTextViewText(R.id.location_name, address.getAddressName());

                if (data != null) {

                    // The location's offset in milliseconds, used from here on for the clock, the
                    // date label and the hour used to pick the icon.
                    int gmtOffset = getAdjustedOffset(address, data);

                    // getTime is taken as seconds and scaled to milliseconds in long arithmetic,
                    // then formatted as "HH" in the location's offset and parsed, giving an hour 0
                    // to 23. For example, 1700000000 becomes 1700000000000 ms before formatting.
                    int timeOfDay = Integer.parseInt(DateFormatUtils.formatTime(data.getCurrently().getTime() * 1000L, gmtOffset, "HH"));

                    // Refresh label parts are computed but not shown in this layout
                    context.getString(R.string.refresh);

                    utils.DateFormatUtils.formatDate(data.getUpdated(), "yyyy/MM/dd");


                    views.setTextViewText(R.id.current_time, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "HH:mm"));
                    views.setTextViewText(R.id.current_time_amPm, "");
                    views.setTextViewText(R.id.date, DateFormatUtils.getDateLabel(context, gmtOffset));
                    if (AppPreferences.isTimeFormat12h(context)) {
                        views.setTextViewText(R.id.current_time, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "hh:mm"));
                        views.setTextViewText(R.id.current_time_amPm, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "a"));
                        utils.DateFormatUtils.formatDate(data.getUpdated(), "hh:mm a");
                    } else {
                        utils.DateFormatUtils.formatDate(data.getUpdated(), "HH:mm");
                    }

                    context.getString(R.string.sync_status_finished);

                    views.setTextViewText(R.id.location_name, address.getAddressName());
                    views.setTextViewText(R.id.condition, WeatherResources.translateCondition(data.getCurrently().getSummary(), context, true));

                    // The icon choice depends on both the condition code and the local hour, so
                    // the same condition can map to a different drawable depending on the hour.
                    backgroundId = WeatherResources.lookupValue(data.getCurrently().getIcon(), timeOfDay);
                    views.setImageViewResource(R.id.condition_icon, backgroundId);

                    // Starts from an empty DataDay so the high, low and moon-phase reads below
                    // still have an object when the daily block is null.
                    DataDay today = new DataDay();
                    if (data.getDaily() != null) {
                        today = data.getDaily().getFirstDataDaySafety();
                    }

                    if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                        // Source temperatures are treated as Fahrenheit. In Celsius mode the value
                        // is rounded before conversion and rounded again after, so 71.6 is
                        // converted as 72.
                        views.setTextViewText(R.id.highest_temperature, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(today.getTemperatureMax())))));
                        views.setTextViewText(R.id.lowest_temperature, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(today.getTemperatureMin())))));
                        views.setTextViewText(R.id.current_temp, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(data.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.degree, context.getString(R.string.c));
                    } else {
                        views.setTextViewText(R.id.highest_temperature, String.valueOf(Math.round(today.getTemperatureMax())));
                        views.setTextViewText(R.id.lowest_temperature, String.valueOf(Math.round(today.getTemperatureMin())));
                        views.setTextViewText(R.id.current_temp, String.valueOf(Math.round(data.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.degree, context.getString(R.string.f));
                    }

                    // Checking for the valid value or not
                    String probability = "("+WeatherResources.getPrecipitationLabel(context, data.getCurrently().getPrecipType()) + ")";
                    try {
                        // The probability goes through its decimal text so the scaling is exact:
                        // 0.57 as a double times 100 gives 56.99999999999999, which would truncate
                        // to 56, while BigDecimal("0.57") moved two places gives 57. intValue then
                        // drops any fraction, so 0.575 shows 57.
                        probability += " " + new BigDecimal(String.valueOf(data.getCurrently().getPrecipProbability())).movePointRight(2).intValue() + "%";
                    } catch (NumberFormatException e) {
                        // Reached when the text is not a decimal number, for example "NaN" or
                        // "Infinity", so the label ends in 0% instead of the exception escaping to
                        // the outer catch.
                        probability += " 0%";
                    }
                    views.setTextViewText(R.id.title_precipitation, probability);
                    views.setTextViewText(R.id.windspeed, WeatherUtils.formatWindSpeed(context, data.getCurrently().getWindSpeed(), true));
                    // Humidity is a 0 to 1 fraction; 0.62 becomes 62.
                    long humidity = Math.round(data.getCurrently().getHumidity() * 100);
                    views.setTextViewText(R.id.text_humidity, humidity + "%");
                    views.setTextViewText(R.id.uv_des, WeatherResources.getUvIndexLabel(context, data.getCurrently().getUvIndex()));
                    backgroundId = WeatherResources.getMoonPhaseIcon(today.getMoonPhase());
                    views.setImageViewResource(R.id.moon_phase, backgroundId);

                    // 30min - force to update after 30 min
                    if ((System.currentTimeMillis() - data.getUpdated() >= 30 * 60 * 1000) && utils.DateFormatUtils.isNetworkAvailable(context)) {
                        refreshData(context, addressId, mAppWidgetId);
                    }
                } else {
                    // With no data at all, a refresh is attempted only if none has been recorded
                    // as failed for this address, so a failing address is not retried on every
                    // widget update. isUpdated records that one was started.
                    if (!WidgetPrefs.hasRefreshFailed(context, addressId) && utils.DateFormatUtils.isNetworkAvailable(context)) {
                        refreshData(context, addressId, mAppWidgetId);
                        isUpdated = true;
                    }

                    // Placeholders cover every field the data branch would fill, including the
                    // place name, even though the address itself is known.
                    views.setImageViewResource(R.id.condition_icon, R.drawable.ic_default);
                    views.setTextViewText(R.id.location_name, "--");
                    views.setTextViewText(R.id.forecast_last_updated, "--");
                    views.setTextViewText(R.id.condition, "--");

                    views.setTextViewText(R.id.current_temp, "");
                    views.setTextViewText(R.id.degree, "");
                    views.setTextViewText(R.id.title_precipitation, "");
                    views.setTextViewText(R.id.text_humidity, "");
                    views.setTextViewText(R.id.windspeed, "--");
                    views.setTextViewText(R.id.uv_des, "--");
                }


                // rowCount is inherited from the base class; with one row or none there is nothing
                // to page through, so the indicator and the slide button are hidden.
                if (rowCount <= 1) {
                    views.setViewVisibility(R.id.page_indicator, View.GONE);
                    views.setViewVisibility(R.id.btSlideR, View.GONE);
                } else {
                    views.setViewVisibility(R.id.page_indicator, View.VISIBLE);
                    views.setViewVisibility(R.id.btSlideR, View.VISIBLE);
                }

                // -- mappings
                if (WidgetPrefs.hasMapping(context, mAppWidgetId, addressId)) {
                    views.setViewVisibility(R.id.group_widget_reference_map_on, View.GONE);
                    views.setViewVisibility(R.id.group_widget_reference_map_off, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.group_widget_reference_map_on, View.VISIBLE);
                    views.setViewVisibility(R.id.group_widget_reference_map_off, View.GONE);
                }

                // update refresh state
                if (isUpdated) {
                    views.setViewVisibility(R.id.group_widget_reference_map_on, View.GONE);
                    views.setViewVisibility(R.id.group_widget_reference_map_off, View.VISIBLE);
                }

                // set clicks
                bindClickActions(context, views, mAppWidgetId, address);

            }


            // Reached for both the null-address and the filled paths, so the host always gets the
            // views built in this call unless an exception came first.
            appWidgetManager.updateAppWidget(mAppWidgetId, views);

        } catch (Exception e) {
            // Catching Exception covers failures such as the hour parse or a null current block;
            // the widget keeps its previous content.
            Logger2.logException(e);
        }
    }

}
