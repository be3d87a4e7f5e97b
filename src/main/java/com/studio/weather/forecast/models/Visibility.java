/*
 * Visibility units, each holding its raw string value; getList maps every constant to a display
 * label through WeatherUtils, in declaration order.
 */
package com.studio.weather.forecast.models;

import app.common.WeatherUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum Visibility {
    Km("Km"), Mi("Mi");

    protected String value;

    Visibility(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Index 0 of the returned list is the label for Km, index 1 the label for Mi.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        for (Visibility type : values()) {
            list.add(WeatherUtils.getVisibilityUnit(context, type));
        }
        return list;
    }
}
