package com.studio.weather.forecast.ui.dialogs.forecast_info;

public enum ForecastType {
    PRECIPITATION,
    RAIN_PROBABILITY,
    HUMIDITY,
    CLOUD_COVER,
    VISIBILITY,
    DEW_POINT,
    OZONE,
    UV_INDEX,
    WIND_SPEED,
    WIND_DIRECTION,
    WIND_CHILL,
    PRESSURE;

    // Suffix of the chart's point labels
    public String getLabel() {
        switch (this) {
            case RAIN_PROBABILITY:
            case HUMIDITY:
            case CLOUD_COVER:
                return "%";
            default:
                return null;
        }
    }
}
