/*
 * Callbacks the presenter uses to deliver loaded weather and stop the refresh indicator.
 */
package forecast;

import app.base.LoadView;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

public interface DailyForecastView extends LoadView {
    void showWeather(Address address, WeatherEntity weatherEntity);
    void hideLoading2();
}
