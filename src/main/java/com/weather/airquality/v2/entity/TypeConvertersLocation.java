/*
 * Room type converter that stores a Location as a Gson JSON string and reads it back; an empty or
 * null string reads back as null.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class TypeConvertersLocation {
    @TypeConverter
    public String someObjectListToString(Location someObjects) {
        // There is no null check, so a null Location becomes the text "null", which Gson reads
        // back as null.
        return new Gson().toJson(someObjects);
    }

    @TypeConverter
    public Location stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Type listType = new TypeToken<Location>() {
        }.getType();

        return new Gson().fromJson(data, listType);
    }
}
