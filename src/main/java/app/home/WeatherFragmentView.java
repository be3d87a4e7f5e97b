/*
 * Callbacks that WeatherFragment gives its presenter through attachView. It combines loading,
 * forecast adapter, selection, warning dialog and graph listener contracts with methods for
 * showing an address, errors, dialogs, AQI data and warnings.
 */
package app.home;

import app.base.LoadView;

import app.weather.ui.GraphsSubView;
import app.weather.ui.SelectionListener;

import com.studio.weathersdk.models.Address;
import com.weather.airquality.models.aqi.AqiAllData;

import app.adapters.DailyForecastAdapter;

import warning.WarningMessage;

import java.util.List;

public interface WeatherFragmentView extends LoadView, DailyForecastAdapter.Listener, DetailsCallback, SelectionListener, WarningDialogView, GraphsSubView.Listener {
    void showAddress(Address address);

    void showLocationDialog();

    void showError2(String message);

    void startChartTask();

    void openPremiumScreen();

    void setAqiData(AqiAllData data);

    void closeContent();

    void showWarnings(List<WarningMessage> messages);
}
