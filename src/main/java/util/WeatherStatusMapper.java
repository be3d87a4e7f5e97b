package util;

/**
 * Turns the condition names of the weather data (clear-day, rain, ...) into status codes:
 * 1 clear day, 2 clear night, 3 partly cloudy day, 4 partly cloudy night, 5 cloudy, 6 rain,
 * 7 sleet, 8 snow, 9 wind, 10 fog; 0 when unknown.
 */
public final class WeatherStatusMapper {
    public static final WeatherStatusMapper instance = new WeatherStatusMapper();

    public int parseStatus(String status) {
        if (status == null) return 0;
        switch (status) {
            case "clear-day": return 1;
            case "clear-night": return 2;
            case "partly-cloudy-day": return 3;
            case "partly-cloudy-night": return 4;
            case "cloudy": return 5;
            case "rain": return 6;
            case "sleet": return 7;
            case "snow": return 8;
            case "wind": return 9;
            case "fog": return 10;
            default: return 0;
        }
    }

    public int resolveKey(String key, int isDay) {
        int status = parseStatus(key);
        if (isDay == 1 && (status == 2 || status == 4)) return status - 1;
        if (isDay == 0 && (status == 1 || status == 3)) return status + 1;
        return status;
    }
}
