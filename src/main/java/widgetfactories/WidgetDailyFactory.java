package widgetfactories;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.widget.WidgetPrefs;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * Rows of the daily list: pages of five days. A row tap comes back as WIDGET_DAILY_NEXT, which
 * puts the widget id in WidgetPrefs.loadedWidgetIds.
 */
public class WidgetDailyFactory extends WidgetPageFactory<DataDay> {
    public WidgetDailyFactory(Context context, Intent intent) {
        super(context, intent, 5, WidgetPrefs.loadedWidgetIds);
    }

    @Override
    protected List<DataDay> allItems(WeatherEntity weatherEntity) {
        return weatherEntity.getDaily() == null ? null : weatherEntity.getDaily().getData();
    }

    @Override
    protected void bind(RemoteViews views, DataDay day) {
        views.setTextViewText(R.id.widgetItemTime, DateFormatUtils.formatTime(day.getTime() * 1000L, WeatherResources.getTimezoneOffset(weatherEntity), "EEE dd"));
        views.setImageViewResource(R.id.widgetItemIcon, WeatherResources.lookupValue(day.getIcon(), 12));
        views.setTextViewText(R.id.widgetItemTemperature, WeatherUtils.formatTemperatureValue(context, Math.round(day.getTemperatureMax())) + "° / " + WeatherUtils.formatTemperatureValue(context, Math.round(day.getTemperatureMin())) + "°");
    }
}
