package warning;

import com.google.gson.annotations.SerializedName;

/**
 * Warning thresholds, stored as JSON by WeatherWarningPreferences.
 */
public final class WarningThresholds {
    @SerializedName("uv")
    private int uvIndex = 6;
    @SerializedName("humidity")
    private int humidity = 71;
    @SerializedName("rain_probability")
    private int rainProbability = 80;
    @SerializedName("air_quality")
    private int aqi = 101;

    public int getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getRainProbability() {
        return rainProbability;
    }

    public void setRainProbability(int rainProbability) {
        this.rainProbability = rainProbability;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }
}
