package widgetfactories;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import app.settings.AppPreferences;
import app.widget.WidgetPrefs;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * Rows of the hourly list: pages of six hours. A row tap comes back as WIDGET_HOURLY_NEXT, which
 * puts the widget id in WidgetPrefs.pendingWidgetIds.
 */
public class WidgetHourlyFactory extends WidgetPageFactory<DataHour> {
    public WidgetHourlyFactory(Context context, Intent intent) {
        super(context, intent, 6, WidgetPrefs.pendingWidgetIds);
    }

    @Override
    protected List<DataHour> allItems(WeatherEntity weatherEntity) {
        return weatherEntity.getHourly() == null ? null : weatherEntity.getHourly().getData();
    }

    @Override
    protected void bind(RemoteViews views, DataHour hour) {
        views.setTextViewText(R.id.widgetItemTime, DateFormatUtils.formatTime(hour.getTime() * 1000L, WeatherResources.getTimezoneOffset(weatherEntity), AppPreferences.isTimeFormat12h(context) ? "hh a" : "HH:mm"));
        views.setImageViewResource(R.id.widgetItemIcon, WeatherResources.lookupValue(hour.getIcon(), WeatherResources.getHourOfDay(hour.getTime() * 1000L, weatherEntity)));
        views.setTextViewText(R.id.widgetItemTemperature, WeatherUtils.formatTemperatureValue(context, hour.getTemperature()) + "°");
    }
}
