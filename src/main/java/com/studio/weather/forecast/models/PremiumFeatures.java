/*
 * Premium feature keys, each bound to a fixed lowercase string that get_name returns.
 */
package com.studio.weather.forecast.models;

public enum PremiumFeatures {
    THEMES("themes"), DAILY_30_DAYS("daily_30_days"),;

    private final String _name;

    PremiumFeatures(String name) {
        _name = name;
    }

    public final String get_name() {
        return _name;
    }
}
