/*
 * Three-row weather widget that picks its layout from the available height. After the base update,
 * it binds its remote adapters and pushes the views to the widget manager.
 */
package com.studio.weather.forecast.appwidgets;

import app.widget.ExtendedWeatherWidget;
import app.widget.WidgetUpdater;

import utils.Logger2;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.studio.weather.forecast.R;

public class WidgetProvider_4x3 extends ExtendedWeatherWidget {

    @Override
    public int getRowCount() {
        return 3;
    }

    /**
     * The first passing height check wins, in the order hourly, details, time; the last-update
     * layout covers the case where none passes.
     */
    @Override
    public int getLayoutId(Context context) {
        if (hasEnoughHeightForHourly(context)) {
            return R.layout.app_widget_layout_4x3_detail_time_temperature;
        }
        if (hasEnoughHeightForDetails(context)) {
            return R.layout.app_widget_layout_4x3_details_time;
        }
        if (hasEnoughHeightForTime(context)) {
            return R.layout.app_widget_layout_4x3_time;
        }
        return R.layout.app_widget_layout_4x3_last_update_time;
    }

    /**
     * The base update runs first. If the inherited views field is then null nothing else happens;
     * otherwise adapters are bound, a data change is signalled and the views are pushed. Any
     * exception is only logged.
     */
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        super.updateWidget(context, appWidgetManager, widgetId);
        try {

            if (views != null) {
                bindRemoteAdapters(context, views, widgetId);
                WidgetUpdater.notifyDataChanged(context, widgetId);
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

}
