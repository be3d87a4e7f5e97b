/*
 * Room type converter that stores an ArrayList of Double as a Gson JSON string and reads it back.
 * A null list is written as an empty string, and an empty or null string reads back as null.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TypeConvertersDouble {
    @TypeConverter
    public String someObjectListToString(ArrayList<Double> someObjects) {
        if (someObjects == null) {
            return "";
        } else {
            return new Gson().toJson(someObjects);
        }
    }

    @TypeConverter
    public ArrayList<Double> stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Type listType = new TypeToken<ArrayList<Double>>() {
        }.getType();

        return new Gson().fromJson(data, listType);
    }
}
