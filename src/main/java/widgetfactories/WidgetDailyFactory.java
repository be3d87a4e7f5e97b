package widgetfactories;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.widget.WidgetPrefs;

import data.AnalyticsManager;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the daily list: one page of days of the widget's address. A row tap comes back as
 * WIDGET_DAILY_NEXT, which puts the widget id in WidgetPrefs.loadedWidgetIds and turns the page.
 */
public class WidgetDailyFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final int PAGE_SIZE = 5;

    private final Context context;
    private final int appWidgetId;
    private final List<DataDay> days = new ArrayList<>();
    private WeatherEntity weatherEntity;
    private int offset = 0;

    public WidgetDailyFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        days.clear();
        AnalyticsManager.getInstance().init(context);
        Address address = AnalyticsManager.getInstance().getDataStore().loadAddress(WidgetPrefs.getAddressId(context, appWidgetId));
        weatherEntity = address == null ? null : address.getWeatherEntity();
        if (weatherEntity == null || weatherEntity.getDaily() == null) {
            return;
        }
        List<DataDay> all = weatherEntity.getDaily().getData();
        if (WidgetPrefs.loadedWidgetIds.remove(String.valueOf(appWidgetId))) {
            offset = offset + PAGE_SIZE < all.size() ? offset + PAGE_SIZE : 0;
        }
        days.addAll(all.subList(Math.min(offset, all.size()), Math.min(offset + PAGE_SIZE, all.size())));
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DataDay day = days.get(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_forecast);
        views.setTextViewText(R.id.widgetItemTime, DateFormatUtils.formatTime(day.getTime() * 1000L, WeatherResources.getTimezoneOffset(weatherEntity), "EEE dd"));
        views.setImageViewResource(R.id.widgetItemIcon, WeatherResources.lookupValue(day.getIcon(), 12));
        views.setTextViewText(R.id.widgetItemTemperature, WeatherUtils.formatTemperatureValue(context, day.getTemperatureMax()) + "° / " + WeatherUtils.formatTemperatureValue(context, day.getTemperatureMin()) + "°");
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
