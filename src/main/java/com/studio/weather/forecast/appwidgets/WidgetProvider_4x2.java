/*
 * Two-row weather widget that picks its layout from how much height it has.
 */
package com.studio.weather.forecast.appwidgets;

import app.widget.ExtendedWeatherWidget;

import android.content.Context;

import com.studio.weather.forecast.R;

public class WidgetProvider_4x2 extends ExtendedWeatherWidget {

    @Override
    public int getRowCount() {
        return 2;
    }

    /**
     * The height checks run in a fixed order of hourly, details, then time, and the first to pass
     * decides the layout. If none passes, the last-update layout is used.
     */
    @Override
    public int getLayoutId(Context context) {
        if (hasEnoughHeightForHourly(context)) {
            return R.layout.app_widget_layout_4x2_detail_time_temperature;
        }
        if (hasEnoughHeightForDetails(context)) {
            return R.layout.app_widget_layout_4x2_details_time;
        }
        if (hasEnoughHeightForTime(context)) {
            return R.layout.app_widget_layout_4x2_time;
        }
        return R.layout.app_widget_layout_4x2_last_update_time;
    }

}
