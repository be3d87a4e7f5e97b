/*
 * Room type converter that stores a list of Station as a Gson JSON string. A null list is written
 * as an empty string, and an empty or null string reads back as an empty ArrayList rather than
 * null.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class TypeConvertersStation {

    @TypeConverter
    public String someObjectListToString(List<Station> someObjects) {
        if (someObjects == null) {
            return "";
        } else {
            return new Gson().toJson(someObjects);
        }
    }

    @TypeConverter
    public List<Station> stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        // The TypeToken tells Gson the element type, so elements are built as Station objects
        // rather than generic maps.
        Type listType = new TypeToken<ArrayList<Station>>() {
        }.getType();

        return new Gson().fromJson(data, listType);
    }
}
