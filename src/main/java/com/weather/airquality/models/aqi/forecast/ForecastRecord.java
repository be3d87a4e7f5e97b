package com.weather.airquality.models.aqi.forecast;

import android.text.TextUtils;

public class ForecastRecord {
    private String time;
    private String aqius;
    private String aqicn;
    private int highAqi;
    private double temp;
    private double tempMin;
    private int humidity;
    private double pressure;
    private double wind;
    private int windDirection;

    public String getTime() {
        return time;
    }

    public String getAqius() {
        return aqius;
    }

    public void setAqius(String aqius) {
        this.aqius = aqius;
    }

    public String getAqicn() {
        return aqicn;
    }

    public int getHighAqi() {
        return highAqi;
    }

    public double getTemp() {
        return temp;
    }

    public double getTempMin() {
        return tempMin;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getWind() {
        return wind;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public boolean isNotHaveAqiValue() {
        return TextUtils.isEmpty(aqius);
    }
}
