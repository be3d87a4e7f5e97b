package com.weather.airquality.v2.entity;

import com.weather.airquality.models.search.Location;

public class Station {
    public String name;
    public int aqius;
    public double distance;
    public Location location;
}
