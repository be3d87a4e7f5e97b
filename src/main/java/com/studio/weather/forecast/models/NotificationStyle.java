/*
 * Three notification styles to choose from: normal, daily or hourly.
 */
package com.studio.weather.forecast.models;

public enum NotificationStyle {
    NORMAL, DAILY, HOURLY
}
