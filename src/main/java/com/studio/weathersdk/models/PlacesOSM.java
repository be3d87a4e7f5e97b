package com.studio.weathersdk.models;

public class PlacesOSM {
    private String display_name;
    private String lat;
    private String lon;

    public String getDisplay_name() {
        return display_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
