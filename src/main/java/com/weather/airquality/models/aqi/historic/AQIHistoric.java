package com.weather.airquality.models.aqi.historic;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.weather.airquality.v2.entity.TypeConvertersDouble;

import java.util.ArrayList;

/**
 * The US index of each past hour, oldest first.
 */
@Entity
public class AQIHistoric {
    @PrimaryKey
    @NonNull
    public String id = "";
    @TypeConverters(TypeConvertersDouble.class)
    public ArrayList<Double> hourly;
}
