/*
 * Fills a weather widget for the address saved under one widget id, adding a last-refresh line, a
 * second condition image and labelled rain-chance and humidity text, then pushes it to
 * AppWidgetManager. updateWidget resolves the address through WidgetPrefs, builds RemoteViews from
 * getLayoutId, and falls back to createCompactViews when no address is found. Clock and date start
 * from the device's default zone and are rewritten with the WeatherEntity's own offset once data
 * exists. Data that is old or absent calls refreshData from the base class, with a failure flag in
 * WidgetPrefs gating the no-data case. One try wraps everything, so an exception is logged and
 * nothing is pushed for that call.
 */
package app.widget;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;

import app.settings.AppPreferences;

import utils.Logger2;

import app.location.LocationStore;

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

public abstract class ExtendedWeatherWidget extends BaseWeatherWidget {

    /**
     * Rebuilt on every call and replaced by the createCompactViews result when no address
     * resolves; its final content is what updateAppWidget sends.
     */
    protected RemoteViews views;

    /**
     * Writes happen in a fixed order: device-time defaults, data-driven values overwriting them,
     * visibility toggles, click bindings, then the push. When the same view id is set twice, the
     * later write is what shows. Unlike the other widget types here, no background opacity is
     * applied.
     */
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId) {
        try {
            long addressId = WidgetPrefs.getAddressId(context, mAppWidgetId);
            int position = WidgetPrefs.getAddressPosition(context, mAppWidgetId);
            // A null address here sends the method down the createCompactViews path, skipping
            // every field below.
            Address address = WidgetPrefs.getAddressForWidget(context, position, mAppWidgetId);
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            boolean isUpdated = false;

            if (address == null) {
                views = createCompactViews(context, mAppWidgetId);
            } else {
                WeatherEntity data = address.getWeatherEntity();
                int backgroundId;

                // The 24-hour text and an empty AM/PM label go in first; the 12-hour branch
                // overwrites both when that format is chosen.
                views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.current_time_amPm, "");
                if (AppPreferences.isTimeFormat12h(context)) {
                    views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.current_time_amPm, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "a"));
                }

                // A second pass over the same setting leaves the AM/PM label empty in 24-hour
                // mode.
                if (!AppPreferences.isTimeFormat12h(context)) {
                    views.setTextViewText(R.id.current_time_amPm, "");
                }
                views.setTextViewText(R.id.forecast_last_updated, "");
                // getOffset includes daylight saving.
                views.setTextViewText(R.id.date, DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
                views.setTextViewText(R.id.location_name, address.getAddressName());


                // The second condition image defaults to the cloud drawable; the data branch swaps
                // in a condition-specific image and the no-data branch sets the cloud again.
                views.setImageViewResource(R.id.cr_40percent, R.drawable.cloud);
                // Shows or hides the view with this numeric resource id depending on whether the
                // current LocationStore entry's id equals 1; this runs even when no weather data
                // exists.
                if (LocationStore.getCurrent().getId() == 1) {
                    views.setViewVisibility(2131296589, View.VISIBLE);
                } else {
                    views.setViewVisibility(2131296589, View.GONE);
                }

                if (data != null) {

                    // Taken straight from the weather data rather than through getAdjustedOffset,
                    // so the clock, date and icon hour follow the data's own offset.
                    int gmtOffset = data.getOffsetMillis();

                    // getTime is taken as seconds; multiplying by 1000L keeps the product in long
                    // arithmetic before formatting as "HH" in the location's offset, which parses
                    // to an hour from 0 to 23.
                    int timeOfDay = Integer.parseInt(DateFormatUtils.formatTime(data.getCurrently().getTime() * 1000L, gmtOffset, "HH"));

                    // Built up step by step: refresh label, the update date as yyyy/MM/dd, the
                    // update time in the user's 12- or 24-hour form, then the finished status in
                    // parentheses, and shown in forecast_last_updated.
                    String mRefreshText = context.getString(R.string.refresh);
                    mRefreshText += " " + utils.DateFormatUtils.formatDate(data.getUpdated(), "yyyy/MM/dd") + " ";

                    views.setTextViewText(R.id.current_time, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "HH:mm"));
                    views.setTextViewText(R.id.current_time_amPm, "");

                    views.setTextViewText(R.id.date, DateFormatUtils.getDateLabel(context, data.getOffsetMillis()));

                    if (AppPreferences.isTimeFormat12h(context)) {
                        views.setTextViewText(R.id.current_time, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "hh:mm"));
                        views.setTextViewText(R.id.current_time_amPm, DateFormatUtils.formatTime(System.currentTimeMillis(), gmtOffset, "a"));
                        mRefreshText += utils.DateFormatUtils.formatDate(data.getUpdated(), "hh:mm a");
                    } else {
                        mRefreshText += utils.DateFormatUtils.formatDate(data.getUpdated(), "HH:mm");
                    }

                    mRefreshText += " (" + context.getString(R.string.sync_status_finished) + ")";

                    views.setTextViewText(R.id.forecast_last_updated, mRefreshText);
                    views.setTextViewText(R.id.location_name, address.getAddressName());
                    views.setTextViewText(R.id.condition, WeatherResources.translateCondition(data.getCurrently().getSummary(), context, true));

                    // The main icon and the second image below both key off the same condition
                    // code and local hour but come from two lookups.
                    backgroundId = WeatherResources.lookupValue(data.getCurrently().getIcon(), timeOfDay);
                    views.setImageViewResource(R.id.condition_icon, backgroundId);

                    backgroundId = WeatherResources.resolveIconAlternate(data.getCurrently().getIcon(), timeOfDay);
                    views.setImageViewResource(R.id.cr_40percent, backgroundId);


                    // An empty DataDay stands in when the daily block is null, so the high and low
                    // reads below still have an object.
                    DataDay today = new DataDay();
                    if (data.getDaily() != null) {
                        today = data.getDaily().getFirstDataDaySafety();
                    }

                    if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                        // Temperatures arrive in Fahrenheit. Celsius mode rounds first and
                        // converts second, then rounds again, so 71.6 is converted as 72.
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

                    // Produces text of the form rain-chance label, precipitation type in
                    // parentheses, a whole percentage, for example "… (…) 57%".
                    StringBuilder sb2 = new StringBuilder(128);
                    sb2.append(context.getString(R.string.rain_chance)).append(" ");

                    sb2.append("(").append(WeatherResources.getPrecipitationLabel(context, data.getCurrently().getPrecipType())).append(")");

                    try {
                        // Going through the decimal text makes the scaling exact: 0.57 times 100
                        // as a double is 56.99999999999999, which would become 56, whereas
                        // BigDecimal("0.57") moved two places gives 57. intValue drops any
                        // remaining fraction.
                        sb2.append(" ").append(new BigDecimal(String.valueOf(data.getCurrently().getPrecipProbability())).movePointRight(2).intValue());
                    } catch (NumberFormatException e) {
                        // Covers text that is not a decimal number, such as "NaN"; the percent
                        // sign is added after the try so both paths end with it.
                        sb2.append(" 0");
                    }

                    sb2.append("%");

                    views.setTextViewText(R.id.title_precipitation, sb2.toString());

                    String humidityText = context.getString(R.string.humidity);
                    // Fraction to whole percent, e.g. 0.62 becomes 62, shown after the localized
                    // humidity label.
                    long humidity = Math.round(data.getCurrently().getHumidity() * 100);
                    views.setTextViewText(R.id.text_humidity, humidityText + " " + humidity + "%");

                    // 30min - force to update after 30 min
                    if ((System.currentTimeMillis() - data.getUpdated() >= 30 * 60 * 1000) && utils.DateFormatUtils.isNetworkAvailable(context)) {
                        refreshData(context, addressId, mAppWidgetId);
                    }
                } else {
                    // Without data, a refresh starts only if none has failed before for this
                    // address and a network exists; isUpdated drives the visibility override
                    // further down.
                    if (!WidgetPrefs.hasRefreshFailed(context, addressId) && utils.DateFormatUtils.isNetworkAvailable(context)) {
                        refreshData(context, addressId, mAppWidgetId);
                        isUpdated = true;
                    }

                    views.setTextViewText(R.id.location_name, "--");
                    views.setTextViewText(R.id.forecast_last_updated, "--");
                    views.setTextViewText(R.id.condition, "--");
                    // The no-data state shows the refresh drawable in the main icon slot and
                    // blanks the numeric fields.
                    views.setImageViewResource(R.id.condition_icon, R.drawable.refresh);
                    views.setImageViewResource(R.id.cr_40percent, R.drawable.cloud);
                    views.setTextViewText(R.id.current_temp, "");
                    views.setTextViewText(R.id.degree, "");
                    views.setTextViewText(R.id.title_precipitation, "");
                    views.setTextViewText(R.id.text_humidity, "");
                }


                // rowCount comes from the base class; at one row or fewer the page indicator and
                // slide button are hidden.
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


            // Sends whichever views this call ended with, compact fallback or filled layout.
            appWidgetManager.updateAppWidget(mAppWidgetId, views);

        } catch (Exception e) {
            // Any exception, including a failed hour parse, stops the update here; the host keeps
            // the last views it received.
            Logger2.logException(e);
        }
    }

}
