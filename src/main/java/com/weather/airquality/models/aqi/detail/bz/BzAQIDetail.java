package com.weather.airquality.models.aqi.detail.bz;

/**
 * Pollutant sub-indexes and health advice for one point.
 */
public class BzAQIDetail {
    public String pm25;
    public String pm10;
    public String o3;
    public String no2;
    public String so2;
    public String co;
    public String general;
    public String sensitive;
    public String active;
}
