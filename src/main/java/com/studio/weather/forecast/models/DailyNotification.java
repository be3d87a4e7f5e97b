/*
 * Time of day for the daily notification, 6:00 by default.
 */
package com.studio.weather.forecast.models;

public class DailyNotification {
    public int hours = 6;
    public int minutes = 0;
}
