package app.dialog;

import M5.a_2;
import M5.b_2;

/**
 * Each constant needs a case in MetricResources.metricInfo, or that lookup throws.
 */
public enum WeatherMetric {
    FEELS_LIKE,
    HUMIDITY,
    CLOUD_COVER,
    RAIN_PROBABILITY,
    VISIBILITY,
    DEW_POINT,
    OZONE,
    UV_INDEX,
    WIND_SPEED,
    WIND_DIRECTION,
    PRECIPITATION,
    PRESSURE;

    private static final a_2 ENTRIES = b_2.a(values());
}
