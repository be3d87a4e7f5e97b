package com.studio.weather.forecast.models;

/**
 * One chip of the day/hour strip: the id of the row it jumps to, its time in milliseconds and
 * whether it is an hour (else a day).
 */
public class ItemTime {
    private final long itemId;
    private final long time;
    private final boolean isHourly;

    public ItemTime(long itemId, long time, boolean isHourly) {
        this.itemId = itemId;
        this.time = time;
        this.isHourly = isHourly;
    }

    public long getItemId() {
        return itemId;
    }

    public long getTime() {
        return time;
    }

    public boolean isHourly() {
        return isHourly;
    }
}
