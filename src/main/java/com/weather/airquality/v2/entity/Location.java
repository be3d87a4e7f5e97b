package com.weather.airquality.v2.entity;

public class Location {
    public String city;
    public String country;
    public com.weather.airquality.models.search.Location location;

    public com.weather.airquality.models.search.Location getLocation() {
        return location;
    }
}
