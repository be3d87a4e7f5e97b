/*
 * Gives ShortNameWeatherWidget the layout and row count for a two-row transparent widget. The
 * height checks run hourly, then details, then time, so the fullest layout that fits wins and the
 * plain layout is the fallback.
 */
package com.studio.weather.forecast.appwidgets.transparent;

import app.widget.ShortNameWeatherWidget;

import android.content.Context;

public class WidgetTransparentProvider_5x2 extends ShortNameWeatherWidget {

    @Override
    public int getLayoutId(Context context) {
        // Pick the layout that fits the widget's current height
        if (hasEnoughHeightForHourly(context)) {
            return 2131493225;
        } else if (hasEnoughHeightForDetails(context)) {
            return 2131493224;
        } else if (hasEnoughHeightForTime(context)) {
            return 2131493223;
        }
        return 2131493222;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

}
