/*
 * Single-row weather widget that picks its layout from how much height it has.
 */
package com.studio.weather.forecast.appwidgets;

import app.widget.ExtendedWeatherWidget;

import android.content.Context;

import com.studio.weather.forecast.R;

public class WidgetProvider_4x1 extends ExtendedWeatherWidget {

    @Override
    public int getRowCount() {
        return 1;
    }

    /**
     * Checks run from the richest content down: hourly, then details, then time. The first one
     * that passes wins, and the last-update layout is the fallback.
     */
    @Override
    public int getLayoutId(Context context) {
        if (hasEnoughHeightForHourly(context)) {
            return R.layout.app_widget_layout_4x1_detail_time_temperature;
        }
        if (hasEnoughHeightForDetails(context)) {
            return R.layout.app_widget_layout_4x1_details_time;
        }
        if (hasEnoughHeightForTime(context)) {
            return R.layout.app_widget_layout_4x1_time;
        }
        return R.layout.app_widget_layout_4x1_last_update_time;
    }

}
