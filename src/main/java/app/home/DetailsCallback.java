/*
 * Callbacks for opening the hourly forecast and for handling dismissal.
 */
package app.home;

public interface DetailsCallback {

    void openHourlyForecast();

    void onDismiss();

}
