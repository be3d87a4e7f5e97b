package com.weather.airquality.models.aqi.forecast;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.weather.airquality.v2.entity.TypeConvertersForecastRecord;

import java.util.List;

@Entity
@TypeConverters(TypeConvertersForecastRecord.class)
public class AQIForeCast {
    @PrimaryKey
    @NonNull
    public String id = "";
    public List<ForecastRecord> forecastRecord;
    public List<ForecastRecord> forecastDailyRecords;

    public List<ForecastRecord> getForecastRecord() {
        return forecastRecord;
    }

    public void setForecastRecord(List<ForecastRecord> forecastRecord) {
        this.forecastRecord = forecastRecord;
    }

    public List<ForecastRecord> getForecastDailyRecords() {
        return forecastDailyRecords;
    }
}
