/*
 * Precipitation units, each holding its raw string value; getList maps every constant to a display
 * label through WeatherUtils, in declaration order.
 */
package com.studio.weather.forecast.models;

import app.common.WeatherUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum Precipitation {
    mm("mm"), in("in");

    protected String value;

    Precipitation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Index i of the returned list is the label for values()[i].
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        for (Precipitation type : values()) {
            list.add(WeatherUtils.getPrecipitationUnit(context, type));
        }
        return list;
    }
}
