package widgetfactories;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;
import app.widget.WidgetPrefs;

import data.AnalyticsManager;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the hourly list: one page of hours of the widget's address. A row tap comes back as
 * WIDGET_HOURLY_NEXT, which puts the widget id in WidgetPrefs.pendingWidgetIds and turns the page.
 */
public class WidgetHourlyFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final int PAGE_SIZE = 6;

    private final Context context;
    private final int appWidgetId;
    private final List<DataHour> hours = new ArrayList<>();
    private WeatherEntity weatherEntity;
    private int offset = 0;

    public WidgetHourlyFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        hours.clear();
        AnalyticsManager.getInstance().init(context);
        Address address = AnalyticsManager.getInstance().getDataStore().loadAddress(WidgetPrefs.getAddressId(context, appWidgetId));
        weatherEntity = address == null ? null : address.getWeatherEntity();
        if (weatherEntity == null || weatherEntity.getHourly() == null) {
            return;
        }
        List<DataHour> all = weatherEntity.getHourly().getData();
        if (WidgetPrefs.pendingWidgetIds.remove(String.valueOf(appWidgetId))) {
            offset = offset + PAGE_SIZE < all.size() ? offset + PAGE_SIZE : 0;
        }
        hours.addAll(all.subList(Math.min(offset, all.size()), Math.min(offset + PAGE_SIZE, all.size())));
    }

    @Override
    public void onDestroy() {
        hours.clear();
    }

    @Override
    public int getCount() {
        return hours.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DataHour hour = hours.get(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_forecast);
        views.setTextViewText(R.id.widgetItemTime, DateFormatUtils.formatTime(hour.getTime() * 1000L, WeatherResources.getTimezoneOffset(weatherEntity), AppPreferences.isTimeFormat12h(context) ? "hh a" : "HH:mm"));
        views.setImageViewResource(R.id.widgetItemIcon, WeatherResources.lookupValue(hour.getIcon(), WeatherResources.getHourOfDay(hour.getTime() * 1000L, weatherEntity)));
        views.setTextViewText(R.id.widgetItemTemperature, WeatherUtils.formatTemperatureValue(context, hour.getTemperature()) + "°");
        views.setOnClickFillInIntent(R.id.widgetItemRoot, new Intent());
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
