package warning;

public enum WarningType {
    RAIN_PROBABILITY,
    HUMIDITY,
    UV,
    AQI_INDEX
}
