package com.studio.weathersdk.models;

public class GeoPlace {
    Long id;
    String latitude;
    String longitude;
    String full_address_name;
    String short_address_name;
    String country_code;
    String city;

    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getFull_address_name() { return full_address_name; }
    public void setFull_address_name(String full_address_name) { this.full_address_name = full_address_name; }
    public String getShort_address_name() { return short_address_name; }
    public void setShort_address_name(String short_address_name) { this.short_address_name = short_address_name; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
