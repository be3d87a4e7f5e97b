/*
 * Pressure units, each holding its raw string value; getList maps every constant to a display
 * label through WeatherUtils, in declaration order.
 */
package com.studio.weather.forecast.models;

import app.common.WeatherUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum Pressure {
    mmHg("mmHg"), inHg("inHg"), hPa("hPa"), mBar("mBar");

    protected String value;

    Pressure(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Example: index 2 of the returned list is the label for hPa.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        for (Pressure type : values()) {
            list.add(WeatherUtils.getPressureUnit(context, type));
        }
        return list;
    }
}
