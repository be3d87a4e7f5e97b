package app.forecast.hourly;

public interface ForecastOptions {
    void onTimeSelected(long time);
}
