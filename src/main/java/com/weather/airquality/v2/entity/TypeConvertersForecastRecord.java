package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;

import java.util.List;

public final class TypeConvertersForecastRecord {

    @TypeConverter
    public String someObjectListToString(List<ForecastRecord> someObjects) {
        return new Gson().toJson(someObjects);
    }

    @TypeConverter
    public List<ForecastRecord> stringToSomeObjectList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        return new Gson().fromJson(data, new TypeToken<List<ForecastRecord>>() {
        }.getType());
    }
}
