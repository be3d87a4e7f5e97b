/*
 * Kinds of sections on the home screen, from current conditions to radar.
 */
package com.studio.weather.forecast.models;

public enum SubViewHomeType {
    CURRENT,
    HOURLY,
    DAILY,
    WIND_PRESSURE,
    SUN_MOON,
    GRAPHS,
    AIR_QUALITY,
    RADAR
}
