package com.weather.airquality.models.aqi.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.v2.entity.Location;
import com.weather.airquality.v2.entity.Station;
import com.weather.airquality.v2.entity.TypeConvertersLocation;
import com.weather.airquality.v2.entity.TypeConvertersStation;

import java.util.List;

@Entity
public class AQIDetail {
    @PrimaryKey
    @NonNull
    public String id = "";
    public long updatedTime;
    public String aqi;
    public String aqiCN;
    public String time;
    public double temp;
    public int humidity;
    public double pressure;
    public double tempMin;
    public double wind;
    public int windDirection;
    @TypeConverters(TypeConvertersLocation.class)
    public Location location;
    @TypeConverters(TypeConvertersStation.class)
    public List<Station> stations;
    @Embedded(prefix = "bz_")
    public BzAQIDetail bzDetail;

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setAqiCN(String aqiCN) {
        this.aqiCN = aqiCN;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setmTempMin(double tempMin) {
        this.tempMin = tempMin;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public void setmWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * The US index, or the Chinese one when the US index is missing.
     */
    public String getReallyAqi() {
        return TextUtils.isEmpty(aqi) ? aqiCN : aqi;
    }

    public int getReallyAqiIntValue() {
        String value = getReallyAqi();
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return (int) Math.round(Double.parseDouble(value));
    }

    public String getReallyAqiPm25() {
        return bzDetail == null ? null : bzDetail.pm25;
    }

    public String getReallyAqiPm10() {
        return bzDetail == null ? null : bzDetail.pm10;
    }

    public String getReallyAqiO3() {
        return bzDetail == null ? null : bzDetail.o3;
    }

    public String getReallyAqiNo2() {
        return bzDetail == null ? null : bzDetail.no2;
    }

    public String getReallySo2() {
        return bzDetail == null ? null : bzDetail.so2;
    }

    public String getReallyAqiCo() {
        return bzDetail == null ? null : bzDetail.co;
    }
}
