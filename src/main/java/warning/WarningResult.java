package warning;

import com.studio.weathersdk.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;

/**
 * EventBus event with the warnings found by the background check for one address.
 */
public final class WarningResult {
    private final long addressId;
    private final ArrayList<WarningMessage> warnings;
    private final AqiAllData aqiAllData;
    private final WeatherEntity weatherEntity;

    public WarningResult(long addressId, ArrayList<WarningMessage> warnings, AqiAllData aqiAllData, WeatherEntity weatherEntity) {
        this.addressId = addressId;
        this.warnings = warnings;
        this.aqiAllData = aqiAllData;
        this.weatherEntity = weatherEntity;
    }

    public long getAddressId() {
        return addressId;
    }

    public ArrayList<WarningMessage> getWarnings() {
        return warnings;
    }

    public AqiAllData getAqiAllData() {
        return aqiAllData;
    }

    public WeatherEntity getWeatherEntity() {
        return weatherEntity;
    }
}
