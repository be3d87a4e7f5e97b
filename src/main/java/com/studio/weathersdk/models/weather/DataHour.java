package com.studio.weathersdk.models.weather;

public class DataHour {
    Long id;
    Long hourlyId;
    long time;
    String summary;
    String icon;
    double temperature;
    double apparentTemperature;
    String precipType;
    double precipProbability;
    double precipIntensity;
    double humidity;
    double pressure;
    double windSpeed;
    double windBearing;
    float uvIndex;
    double visibility;
    double cloudCover;
    double dewPoint;
    double ozone;

    public Long getId() { return id; }
    public void setHourlyId(Long hourlyId) { this.hourlyId = hourlyId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public double getApparentTemperature() { return apparentTemperature; }
    public String getPrecipType() { return precipType; }
    public double getPrecipProbability() { return precipProbability; }
    public double getPrecipIntensity() { return precipIntensity; }
    public double getHumidity() { return humidity; }
    public double getPressure() { return pressure; }
    public double getWindSpeed() { return windSpeed; }
    public double getWindBearing() { return windBearing; }
    public float getUvIndex() { return uvIndex; }
    public double getVisibility() { return visibility; }
    public double getCloudCover() { return cloudCover; }
    public double getDewPoint() { return dewPoint; }
    public double getOzone() { return ozone; }
}
