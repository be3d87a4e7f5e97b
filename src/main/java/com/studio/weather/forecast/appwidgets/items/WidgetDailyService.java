/*
 * Serves the daily list of a home-screen widget: each onGetViewFactory call returns a new
 * WidgetDailyFactory built from this service and the intent.
 */
package com.studio.weather.forecast.appwidgets.items;

import widgetfactories.WidgetDailyFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetDailyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetDailyFactory(this, intent);
    }

}
