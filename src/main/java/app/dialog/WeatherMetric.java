/*
 * The twelve weather metrics the metric dialog can describe; ENTRIES holds them in declaration
 * order.
 */
package app.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
