/*
 * Wind speed units, each holding its raw string value; getList maps every constant to a display
 * label through WeatherUtils, in declaration order.
 */
package com.studio.weather.forecast.models;

import app.common.WeatherUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum WindSpeed {
    Kmh("Kmh"), Mph("Mph"), Ms("Ms"), Knot("Knot"), Fts("Fts");

    protected String value;

    WindSpeed(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Five labels in declaration order, from Kmh at index 0 to Fts at index 4.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        for (WindSpeed type : values()) {
            list.add(WeatherUtils.getWindSpeedUnit(context, type));
        }
        return list;
    }
}
