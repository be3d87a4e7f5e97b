package com.studio.weather.forecast.ui.dialogs.forecast_info;

/**
 * A TimedValue that also carries its forecast type, an icon (-1 for none) and a display label.
 */
public class ForecastInfoItem extends TimedValue {
    private final ForecastType type;
    private final int icon;
    private final String label;

    public ForecastInfoItem(ForecastType type, long timestamp, Number value, int icon, String label) {
        super(timestamp, value);
        this.type = type;
        this.icon = icon;
        this.label = label;
    }

    public final ForecastType getType() {
        return type;
    }

    public final int getIcon() {
        return icon;
    }

    public final String getLabel() {
        return label;
    }
}
