/*
 * Time of day for the tomorrow notification, 20:00 by default.
 */
package com.studio.weather.forecast.models;

public class TomorrowNotification {
    public int hours = 20;
    public int minutes = 0;
}
