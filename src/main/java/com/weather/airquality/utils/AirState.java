package com.weather.airquality.utils;

import com.weather.airquality.data.R;

import kotlin.Pair;

/**
 * The US AQI levels, lowest first.
 */
public enum AirState {
    GOOD(0, 50, R.string.air_good, R.string.air_good_description, R.color.air_good, R.color.air_good_light, R.drawable.ic_air_good),
    MODERATE(51, 100, R.string.air_moderate, R.string.air_moderate_description, R.color.air_moderate, R.color.air_moderate_light, R.drawable.ic_air_moderate),
    UNHEALTHY_FOR_SENSITIVE_GROUPS(101, 150, R.string.air_unhealthy_sensitive, R.string.air_unhealthy_sensitive_description, R.color.air_unhealthy_sensitive, R.color.air_unhealthy_sensitive_light, R.drawable.ic_air_unhealthy_sensitive),
    UNHEALTHY(151, 200, R.string.air_unhealthy, R.string.air_unhealthy_description, R.color.air_unhealthy, R.color.air_unhealthy_light, R.drawable.ic_air_unhealthy),
    VERY_UNHEALTHY(201, 300, R.string.air_very_unhealthy, R.string.air_very_unhealthy_description, R.color.air_very_unhealthy, R.color.air_very_unhealthy_light, R.drawable.ic_air_very_unhealthy),
    HAZARDOUS(301, 500, R.string.air_hazardous, R.string.air_hazardous_description, R.color.air_hazardous, R.color.air_hazardous_light, R.drawable.ic_air_hazardous);

    private final int min;
    private final int max;
    private final int nameRes;
    private final int descriptionRes;
    private final int primaryColor;
    private final int secondaryColor;
    private final int statusDrawableRes;

    AirState(int min, int max, int nameRes, int descriptionRes, int primaryColor, int secondaryColor, int statusDrawableRes) {
        this.min = min;
        this.max = max;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.statusDrawableRes = statusDrawableRes;
    }

    /**
     * Each level starts above the previous maximum: 50.4 is GOOD, 50.6 MODERATE; above 500 is
     * HAZARDOUS and below 0 GOOD.
     */
    public static AirState fromAqiValue(double value) {
        for (AirState state : values()) {
            if (value < state.max + 0.5) return state;
        }
        return HAZARDOUS;
    }

    public static AirState fromAqiValue(int value) {
        return fromAqiValue((double) value);
    }

    public static String getRangeString(AirState state) {
        return state == HAZARDOUS ? state.min + "+" : state.min + " - " + state.max;
    }

    public Pair<Integer, Integer> getMinMaxValues() {
        return new Pair<>(min, max);
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getDescriptionForState() {
        return descriptionRes;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getStatusDrawableRes() {
        return statusDrawableRes;
    }
}
