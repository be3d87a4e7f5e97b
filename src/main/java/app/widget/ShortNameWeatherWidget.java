/*
 * Fills a weather widget for the address saved under one widget id, showing the address's short
 * name when the widget has one row and the full address name otherwise. updateWidget resolves the
 * address through WidgetPrefs, applies the global opacity, and fills clock, date, condition,
 * today's high and low, precipitation, wind, humidity, UV label and moon phase from the address's
 * WeatherEntity. Device-time values are written first and replaced with the location's offset once
 * data exists. Data that is old or absent calls refreshData from the base class, and the views are
 * pushed regardless. A single try makes any exception end in a log entry and no push.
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

public abstract class ShortNameWeatherWidget extends BaseWeatherWidget {

    /**
     * Rebuilt each call and replaced by createFullViews output when no address is found; its final
     * state is what the host receives.
     */
    protected RemoteViews views;

    /**
     * The order of writes matters: defaults from device time, values from weather data over them,
     * visibility toggles, click bindings, then updateAppWidget. A view set twice shows the later
     * value.
     */
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId) {
        try {
            long addressId = WidgetPrefs.getAddressId(context, mAppWidgetId);
            int position = WidgetPrefs.getAddressPosition(context, mAppWidgetId);
            // Lookup uses both the stored position and the widget id; null leads to the
            // createFullViews fallback.
            Address address = WidgetPrefs.getAddressForWidget(context, position, mAppWidgetId);
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            float transparentAlpha = WidgetSettings.getTransparentOpacity(context);
            // The opacity setting is global for widgets and is applied to the freshly built views;
            // the fallback below replaces those views.
            setBackgroundAlpha(context, views, mAppWidgetId, transparentAlpha);
            boolean isUpdated = false;

            if (address == null) {
                views = createFullViews(context, mAppWidgetId);
            } else {
                WeatherEntity data = address.getWeatherEntity();
                int backgroundId;

                // The AM/PM label is cleared with the 24-hour text so switching settings leaves no
                // stale marker; the 12-hour branch rewrites both.
                views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.current_time_amPm, "");
                if (AppPreferences.isTimeFormat12h(context)) {
                    views.setTextViewText(R.id.current_time, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.current_time_amPm, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "a"));
                }

                // getOffset includes daylight saving, so the date uses the zone's current
                // offset.
                views.setTextViewText(R.id.date, DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
                // getRowCount() == 1 picks the short name, so a single-address widget shows the
                // shorter label. The data branch does not rewrite location_name, so this choice
                // stays unless the no-data branch replaces it with "--".
                String locationName = getRowCount() == 1 ? address.getShortName() : address.getAddressName();
                views.setTextViewText(R.id.location_name, locationName);

                if (data != null) {

                    // The location's offset in milliseconds, applied to the clock, the date label
                    // and the hour used for icon choice.
                    int gmtOffset = getAdjustedOffset(address, data);

                    // getTime is in seconds, scaled by 1000L in long arithmetic, then formatted as
                    // "HH" in the location's offset and parsed to an hour 0 to 23.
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

                    views.setTextViewText(R.id.condition, WeatherResources.translateCondition(data.getCurrently().getSummary(), context, true));

                    // The drawable depends on both the condition code and that local hour.
                    backgroundId = WeatherResources.lookupValue(data.getCurrently().getIcon(), timeOfDay);
                    views.setImageViewResource(R.id.condition_icon, backgroundId);

                    // Defaults to an empty DataDay so the high, low and moon-phase reads work when
                    // no daily block exists.
                    DataDay today = new DataDay();
                    if (data.getDaily() != null) {
                        today = data.getDaily().getFirstDataDaySafety();
                    }

                    if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                        // Source values are Fahrenheit; Celsius mode rounds, converts, then rounds
                        // again, so 71.6 is converted as 72.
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
                        // The decimal text keeps the scaling exact: 0.57 as a double times 100 is
                        // 56.99999999999999, which truncates to 56, while BigDecimal("0.57") moved
                        // two places gives 57.
                        probability += " " + new BigDecimal(String.valueOf(data.getCurrently().getPrecipProbability())).movePointRight(2).intValue() + "%";
                    } catch (NumberFormatException e) {
                        // Text such as "NaN" cannot be parsed as a decimal, so the label falls
                        // back to 0% instead of aborting the update.
                        probability += " 0%";
                    }
                    views.setTextViewText(R.id.title_precipitation, probability);
                    views.setTextViewText(R.id.windspeed, WeatherUtils.formatWindSpeed(context, data.getCurrently().getWindSpeed(), true));
                    // The fraction becomes a whole percent, e.g. 0.62 to 62.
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
                    // With no data, a refresh is attempted only when none has failed for this
                    // address before and a network exists; isUpdated then drives the override
                    // below.
                    if (!WidgetPrefs.hasRefreshFailed(context, addressId) && utils.DateFormatUtils.isNetworkAvailable(context)) {
                        refreshData(context, addressId, mAppWidgetId);
                        isUpdated = true;
                    }

                    // Placeholders for every data field, including "--" over the place name chosen
                    // above.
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


                // rowCount, inherited, hides paging controls at one row or fewer and shows them
                // otherwise.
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


            // Pushed on both the fallback and filled paths.
            appWidgetManager.updateAppWidget(mAppWidgetId, views);

        } catch (Exception e) {
            // Catches anything thrown above, such as a failed hour parse; the widget keeps
            // whatever it showed before.
            Logger2.logException(e);
        }
    }

}
