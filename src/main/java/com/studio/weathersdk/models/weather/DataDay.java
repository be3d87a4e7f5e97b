package com.studio.weathersdk.models.weather;

public class DataDay {
    Long id;
    Long dailyId;
    long time;
    String summary;
    String icon;
    long sunriseTime;
    long sunsetTime;
    double moonPhase;
    double temperatureMax;
    double temperatureMin;
    double apparentTemperatureMax;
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
    public void setId(Long id) { this.id = id; }
    public void setDailyId(Long dailyId) { this.dailyId = dailyId; }
    public long getTime() { return time; }
    public String getSummary() { return summary; }
    public String getIcon() { return icon; }
    public long getSunriseTime() { return sunriseTime; }
    public long getSunsetTime() { return sunsetTime; }
    public double getMoonPhase() { return moonPhase; }
    public double getTemperatureMax() { return temperatureMax; }
    public void setTemperatureMax(double temperatureMax) { this.temperatureMax = temperatureMax; }
    public double getTemperatureMin() { return temperatureMin; }
    public void setTemperatureMin(double temperatureMin) { this.temperatureMin = temperatureMin; }
    public double getApparentTemperatureMax() { return apparentTemperatureMax; }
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
