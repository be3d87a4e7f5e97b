package com.weather.airquality.models.search;

public class Location {
    public double lat;
    public double lng;
}
