/*
 * Pairs a timestamp with a numeric value; the line chart plots the value and collects the
 * timestamp for its x-axis labels.
 */
package com.studio.weather.forecast.ui.dialogs.forecast_info;

public class TimedValue {
    private long timestamp;
    private final Number value;

    public TimedValue(long timestamp, Number value) {
        super();
        this.timestamp = timestamp;
        this.value = value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final Number getValue() {
        return this.value;
    }
}
