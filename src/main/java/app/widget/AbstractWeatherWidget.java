/*
 * Builds and pushes the RemoteViews for one home-screen weather widget, starting from the address
 * stored for that widget id. updateWidget reads the widget's saved address id and position through
 * WidgetPrefs and resolves the address. It then fills the time, date, location and weather fields,
 * sets visibility by row count and refresh state, and hands the views to AppWidgetManager. The
 * hooks getLayoutId, createCompactViews, getRowCount, refreshData and bindClickActions are called
 * here but defined elsewhere in the widget hierarchy. A refresh is requested from here when the
 * cached weather is at least 30 minutes old, or when it is absent and no refresh failure is on
 * record.
 */
package app.widget;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;

import app.location.LocationStore;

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

public abstract class AbstractWeatherWidget extends BaseWeatherWidget {

    /**
     * Holds the views for the current updateWidget call. It is rebuilt on every call and replaced
     * by the compact views when no address can be resolved.
     */
    protected RemoteViews views;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Any exception during the build is logged and the updateAppWidget call is skipped, so the
        // widget keeps what it showed before.
        try {
            // Returns 0 when the widget has no stored entry. It keys the refresh-failure and
            // mapping lookups below, while the address actually shown is chosen by position.
            long addressId = WidgetPrefs.getAddressId(context, appWidgetId);
            int position = WidgetPrefs.getAddressPosition(context, appWidgetId);
            // Clamps the stored position into the active address list and writes the clamped
            // choice back. It returns null only when there are no active addresses.
            Address address = WidgetPrefs.getAddressForWidget(context, position, appWidgetId);
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            if (address == null) {
                // With no address, the compact views replace the full layout and no click actions
                // are bound in this method.
                views = createCompactViews(context, appWidgetId);
            } else {
                WeatherEntity w = address.getWeatherEntity();
                // The time is first set from the device clock and zone. When weather is present it
                // is overwritten below using the location's own offset, so the widget shows the
                // location's local time.
                views.setTextViewText(R.id.widgetCurrentTime, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.widgetTimeAMPM, "");
                if (AppPreferences.isTimeFormat12h(context)) {
                    views.setTextViewText(R.id.widgetCurrentTime, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.widgetTimeAMPM, utils.DateFormatUtils.formatDate(System.currentTimeMillis(), "a"));
                } else {
                    views.setTextViewText(R.id.widgetTimeAMPM, "");
                }
                // Cleared here; it is filled with the cached-update text only when weather exists.
                views.setTextViewText(R.id.widgetUpdatedAtTime, "");
                //Date and time
                views.setTextViewText(R.id.widgetDate, DateFormatUtils.getDateLabel(context, TimeZone.getDefault().getOffset(System.currentTimeMillis())));
                //Location name
                String name = getRowCount() == 1 ? address.getShortName() : address.getAddressName();
                views.setTextViewText(R.id.widgetLocationName, name);
                views.setImageViewResource(R.id.widgetUpdatedAtIcon,R.drawable.ic_widget_update_white);
                if(LocationStore.getCurrent().getId() == 1){
                    views.setViewVisibility(R.id.widgetCriticalUpdate, View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.widgetCriticalUpdate, View.GONE);
                }
                // Set when a refresh is started because weather is missing. It forces the second
                // update layout on near the end, regardless of the mapping check.
                boolean shouldShowOutDated = false;
                //Weather
                if(w != null){
                    // The currently block's time is in seconds, so it is multiplied by 1000. The
                    // hour at the location, for example 19 for 19:40, is passed to the icon
                    // lookups below.
                    int timeHour = Integer.parseInt(DateFormatUtils.formatTime(w.getCurrently().getTime() * 1000L, w.getOffsetMillis(), "HH"));
                    StringBuilder lastUpdateStr = new StringBuilder();
                    // The label is built in order: the localized prefix, the update date, the
                    // update time in 12- or 24-hour form, then the localized cached suffix in
                    // parentheses.
                    lastUpdateStr.append(context.getString(R.string.last_update)).append(" ");
                    lastUpdateStr.append(utils.DateFormatUtils.formatDate(w.getUpdated(), "yyyy/MM/dd")).append(" ");
                    views.setTextViewText(R.id.widgetCurrentTime, DateFormatUtils.formatTime(System.currentTimeMillis(), w.getOffsetMillis(), "HH:mm"));
                    views.setTextViewText(R.id.widgetTimeAMPM, "");
                    views.setTextViewText(R.id.widgetDate, DateFormatUtils.getDateLabel(context, w.getOffsetMillis()));

                    if (AppPreferences.isTimeFormat12h(context)) {
                        views.setTextViewText(R.id.widgetCurrentTime, DateFormatUtils.formatTime(System.currentTimeMillis(), w.getOffsetMillis(), "hh:mm"));
                        views.setTextViewText(R.id.widgetTimeAMPM, DateFormatUtils.formatTime(System.currentTimeMillis(), w.getOffsetMillis(), "a"));
                        lastUpdateStr.append(utils.DateFormatUtils.formatDate(w.getUpdated(), "hh:mm a"));
                    }else {
                        lastUpdateStr.append(utils.DateFormatUtils.formatDate(w.getUpdated(), "HH:mm"));
                    }
                    lastUpdateStr.append(" (").append(context.getString(R.string.cached)).append(")");
                    views.setTextViewText(R.id.widgetUpdatedAtTime, lastUpdateStr.toString());
                    //Draw weather summary
                    views.setTextViewText(R.id.widgetSummary, WeatherResources.translateCondition(w.getCurrently().getSummary(), context, true));
                    views.setImageViewResource(R.id.widgetImgSummary, WeatherResources.lookupValue(w.getCurrently().getIcon(), timeHour));
                    views.setImageViewResource(R.id.widgetUpdatedAtIcon, WeatherResources.resolveIconAlternate(w.getCurrently().getIcon(), timeHour));

                    // Defaults to a new DataDay so the min/max reads below work without a daily
                    // block. Sunrise and sunset are only set when daily data exists.
                    DataDay day = new DataDay();
                    if (w.getDaily() != null) {
                        day = w.getDaily().getFirstDataDaySafety();
                    }
                    String tempMax;
                    String tempMin;
                    //Temperature
                    if (!AppPreferences.isTemperatureUnitFahrenheit(context)) {
                        tempMax = String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(day.getTemperatureMax()))));
                        tempMin = String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(day.getTemperatureMin()))));
                        views.setTextViewText(R.id.widgetTemperatureMax, tempMax);
                        views.setTextViewText(R.id.widgetTemperatureMin, tempMin);
                        views.setTextViewText(R.id.widgetTemperatureCurrent, String.valueOf(Math.round(WeatherUtils.fahrenheitToCelsius(Math.round(w.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.widgetTemperatureUnit, context.getString(R.string.temp_unit_c));
                    } else {
                        tempMax = String.valueOf(Math.round(day.getTemperatureMax()));
                        tempMin = String.valueOf(Math.round(day.getTemperatureMin()));
                        views.setTextViewText(R.id.widgetTemperatureMax, tempMax);
                        views.setTextViewText(R.id.widgetTemperatureMin, tempMin);
                        views.setTextViewText(R.id.widgetTemperatureCurrent, String.valueOf(Math.round(w.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.widgetTemperatureUnit, context.getString(R.string.temp_unit_f));
                    }
                    StringBuilder precipStrBuilder = new StringBuilder();
                    precipStrBuilder.append("(").append(WeatherResources.getPrecipitationLabel(context, w.getCurrently().getPrecipType())).append(")");
                    // A BigDecimal built from the decimal text shifts the point exactly, so 0.57
                    // gives 57 rather than the 56 that truncating 0.57 * 100.0 would give.
                    // intValue drops any fraction, so 0.575 gives 57.
                    try {
                        precipStrBuilder.append(" ").append(new BigDecimal(String.valueOf(w.getCurrently().getPrecipProbability())).movePointRight(2).intValue());
                    }catch (NumberFormatException ex){
                        precipStrBuilder.append(" 0");
                    }
                    views.setTextViewText(R.id.widgetPrecip, precipStrBuilder.append("%").toString());
                    views.setTextViewText(R.id.widgetWindSpeed, WeatherUtils.formatWindSpeed(context, w.getCurrently().getWindSpeed(), true));
                    // Humidity is a fraction: 0.64 times 100 rounds to 64, shown as 64%.
                    views.setTextViewText(R.id.widgetHumidity, String.valueOf(Math.round(w.getCurrently().getHumidity() * 100.0)) + "%");
                    views.setTextViewText(R.id.widgetUVIndex, WeatherResources.getUvIndexLabel(context, w.getCurrently().getUvIndex()));
                    // Sunrise and sunset are in seconds and are formatted with the offset derived
                    // from the whole entity. They are left untouched when there is no daily block.
                    if(w.getDaily() != null){
                        if (AppPreferences.isTimeFormat12h(context)) {
                            views.setTextViewText(R.id.widgetSunset, DateFormatUtils.formatTime(day.getSunsetTime() * 1000L, WeatherResources.getTimezoneOffset(w), "hh:mm a"));
                            views.setTextViewText(R.id.widgetSunrise, DateFormatUtils.formatTime(day.getSunriseTime() * 1000L, WeatherResources.getTimezoneOffset(w), "hh:mm a"));
                        } else {
                            views.setTextViewText(R.id.widgetSunset, DateFormatUtils.formatTime(day.getSunsetTime() * 1000L, WeatherResources.getTimezoneOffset(w), "HH:mm"));
                            views.setTextViewText(R.id.widgetSunrise, DateFormatUtils.formatTime(day.getSunriseTime() * 1000L, WeatherResources.getTimezoneOffset(w), "HH:mm"));
                        }
                    }
                    // Refresh data that is 30 minutes old or more
                    if( (System.currentTimeMillis() - w.getUpdated()) >= 1800000L){
                        // 1800000 ms is 30 minutes, so an entry updated 31 minutes ago (1860000
                        // ms) triggers a refresh when a network is available. The cached values
                        // stay on screen in the meantime.
                        if(utils.DateFormatUtils.isNetworkAvailable(context)){
                            refreshData(context, addressId, appWidgetId);
                        }
                    }

                }else{
                    // With no weather, a refresh starts only if this address has no recorded
                    // failure and a network is available. Once a failure is recorded, this path
                    // does not retry until clearRefreshFailed removes it.
                    if(!WidgetPrefs.hasRefreshFailed(context, addressId) && utils.DateFormatUtils.isNetworkAvailable(context)){
                        shouldShowOutDated = true;
                        refreshData(context, addressId, appWidgetId);
                    }
                    // Fills the weather fields with dashes or empty text and sets the default
                    // icons.
                    views.setTextViewText(R.id.widgetLocationName, "--");
                    views.setTextViewText(R.id.widgetUpdatedAtTime, "--");
                    views.setTextViewText(R.id.widgetSummary, "--");
                    views.setImageViewResource(R.id.widgetImgSummary, R.drawable.custom_11d1);
                    views.setImageViewResource(R.id.widgetUpdatedAtIcon,R.drawable.ic_widget_update_white);
                    views.setTextViewText(R.id.widgetTemperatureCurrent, "");
                    views.setTextViewText(R.id.widgetTemperatureUnit, "");
                    views.setTextViewText(R.id.widgetPrecip, "");
                    views.setTextViewText(R.id.widgetWindSpeed, "");
                    views.setTextViewText(R.id.widgetHumidity, "");
                    views.setTextViewText(R.id.widgetUVIndex, "");
                    views.setTextViewText(R.id.widgetSunset, "");
                    views.setTextViewText(R.id.widgetSunrise, "");
                }
                // A row count of one or fewer hides the updated-at line and the temperature
                // layout.
                boolean isRowSpanSmall = rowCount <= 1;
                if(isRowSpanSmall){
                    views.setViewVisibility(R.id.widgetUpdatedAt, View.GONE);
                    views.setViewVisibility(R.id.widgetTemperatureLayout, View.GONE);
                }else{
                    views.setViewVisibility(R.id.widgetUpdatedAt, View.VISIBLE);
                    views.setViewVisibility(R.id.widgetTemperatureLayout, View.VISIBLE);
                }
                // The second update layout shows when the refresh mapping records this widget for
                // the address; otherwise the first one shows.
                if(WidgetPrefs.hasMapping(context, appWidgetId, addressId)){
                    views.setViewVisibility(R.id.layoutUpdate, View.GONE);
                    views.setViewVisibility(R.id.layoutUpdate2, View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.layoutUpdate, View.VISIBLE);
                    views.setViewVisibility(R.id.layoutUpdate2, View.GONE);
                }
                // Runs after the mapping check so that it overrides it.
                if(shouldShowOutDated){
                    views.setViewVisibility(R.id.layoutUpdate, View.GONE);
                    views.setViewVisibility(R.id.layoutUpdate2, View.VISIBLE);
                }

                // The click bindings receive the same views object, so they must run before the
                // update call below.
                bindClickActions(context, views, appWidgetId, address);
            }
            // Pushes the full or compact views for this widget id only.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

}
