/*
 * Gives ShortNameWeatherWidget the layout and row count for a three-row transparent widget,
 * choosing the fullest layout that fits the height. On each update it also attaches list adapters
 * to the views the base class built.
 */
package com.studio.weather.forecast.appwidgets.transparent;

import app.widget.ShortNameWeatherWidget;
import app.widget.WidgetUpdater;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public class WidgetTransparentProvider_5x3 extends ShortNameWeatherWidget {

    @Override
    public int getLayoutId(Context context) {
        // Pick the layout that fits the widget's current height
        if (hasEnoughHeightForHourly(context)) {
            return 2131493229;
        } else if (hasEnoughHeightForDetails(context)) {
            return 2131493228;
        } else if (hasEnoughHeightForTime(context)) {
            return 2131493227;
        }
        return 2131493226;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The base class fills the inherited views field; if it is still null, nothing is pushed
        // and the extra steps are skipped.
        super.updateWidget(context, appWidgetManager, appWidgetId);
        if (views != null) {
            // Adapters are bound and their data refreshed before updateAppWidget, so the pushed
            // views already carry the list bindings.
            bindRemoteAdapters(context, views, appWidgetId);
            WidgetUpdater.notifyDataChanged(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
