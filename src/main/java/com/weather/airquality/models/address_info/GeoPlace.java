package com.weather.airquality.models.address_info;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class GeoPlace {
    @PrimaryKey
    @NonNull
    public String locationId = "";
    public String latitude;
    public String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocationId(@NonNull String locationId) {
        this.locationId = locationId;
    }
}
