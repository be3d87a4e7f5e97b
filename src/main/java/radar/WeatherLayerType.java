/*
 * Enumerates eight weather data kinds, from wind through to ocean currents.
 */
package radar;

public enum WeatherLayerType {
    WIND, RAIN_SNOW, TEMPERATURE, CLOUDS, HUMIDITY, PRESSURE, WAVES, CURRENTS
}
