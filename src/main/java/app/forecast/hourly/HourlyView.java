/*
 * Callbacks through which HourlyPresenter gives an hourly screen an error, the hour list, or the
 * address, zone offset and icon.
 */
package app.forecast.hourly;

import app.base.LoadView;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;

import java.util.List;

public interface HourlyView extends LoadView {

    void showError();

    void showHours(List<DataHour> hours);

    void showSummary(Address address, int timeZoneOffset, String icon);
}
