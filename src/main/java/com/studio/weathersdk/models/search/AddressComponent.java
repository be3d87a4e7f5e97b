package com.studio.weathersdk.models.search;

import java.util.ArrayList;

public class AddressComponent {
    public String formatted_address;
    public ArrayList<Components> address_components;
    public Geometry geometry;

    public void insertLocation(double lat, double lng) {
        geometry = new Geometry();
        geometry.location = new Location();
        geometry.location.lat = lat;
        geometry.location.lng = lng;
    }

    public void insertComponents(String countryName) {
        Components component = new Components();
        component.long_name = countryName;
        component.short_name = countryName;
        component.types = new ArrayList<>();
        component.types.add("country");
        address_components = new ArrayList<>();
        address_components.add(component);
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
