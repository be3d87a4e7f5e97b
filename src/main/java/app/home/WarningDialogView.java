/*
 * View that shows one or more forecast warning types, given as varargs.
 */
package app.home;

import com.studio.weather.forecast.ui.dialogs.forecast_info.ForecastType;

public interface WarningDialogView {

    void showWarnings(ForecastType...warnings);

}
