package app.util;

import com.weather.airquality.models.aqi.AqiAllData;

public final class AirQualityUtils {
    private AirQualityUtils() {
    }

    /**
     * The index now at the station of the data: the reading of its detail.
     */
    public static int calculateAqi(AqiAllData data, int timezoneOffset) {
        return data.getAqiDetail().getReallyAqiIntValue();
    }
}
