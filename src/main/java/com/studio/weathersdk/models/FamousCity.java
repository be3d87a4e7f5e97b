package com.studio.weathersdk.models;

public class FamousCity {
    Long id;
    String address_name;
    String search_name;
    String city_name;
    String country_name;
    double latitude;
    double longitude;
    boolean selected;

    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public void setSearch_name(String search_name) { this.search_name = search_name; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public String getCountry_name() { return country_name; }
    public void setCountry_name(String country_name) { this.country_name = country_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
