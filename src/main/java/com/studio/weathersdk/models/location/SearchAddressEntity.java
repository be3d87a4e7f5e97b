package com.studio.weathersdk.models.location;

public class SearchAddressEntity {
    Long id;
    Long searchAddressId;
    String address_name;
    String country_name;
    double latitude;
    double longitude;

    public void setSearchAddressId(Long searchAddressId) { this.searchAddressId = searchAddressId; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public String getCountry_name() { return country_name; }
    public void setCountry_name(String country_name) { this.country_name = country_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
