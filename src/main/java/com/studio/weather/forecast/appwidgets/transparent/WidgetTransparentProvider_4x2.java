/*
 * Gives BasicWeatherWidget the layout and row count for a two-row transparent widget. The height
 * checks run hourly, then details, then time, so the fullest layout that fits wins and the plain
 * layout is the fallback.
 */
package com.studio.weather.forecast.appwidgets.transparent;

import app.widget.BasicWeatherWidget;

import android.content.Context;

public class WidgetTransparentProvider_4x2 extends BasicWeatherWidget {

    @Override
    public int getLayoutId(Context context) {
        // Pick the layout that fits the widget's current height
        if (hasEnoughHeightForHourly(context)) {
            return 2131493209;
        } else if (hasEnoughHeightForDetails(context)) {
            return 2131493208;
        } else if (hasEnoughHeightForTime(context)) {
            return 2131493207;
        }
        return 2131493206;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

}
