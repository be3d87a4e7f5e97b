package app.wind;

public enum TrendType {
    UP,
    DOWN,
    NONE
}
