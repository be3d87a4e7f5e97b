/*
 * One bar of a temperature range chart: the constructor keeps the raw minimum and maximum, and the
 * public layout and display fields are left for callers to set.
 */
package com.studio.weather.forecast.models;

public class BarChartItem {
    public int topMargin = 0;
    public int chartHeight = 0;
    public int progress;
    public double min = 0;
    public double max = 0;
    public int displayTempMin;
    public int displayTempMax;
    public double tempMin;
    public double tempMax;

    public BarChartItem(double tempMin, double tempMax) {
        this.tempMin = tempMin;
        this.tempMax = tempMax;
    }
}
