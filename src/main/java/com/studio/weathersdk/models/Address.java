package com.studio.weathersdk.models;

import android.text.TextUtils;

import com.studio.weathersdk.models.weather.WeatherEntity;

public class Address {
    Long id;
    String addressName;
    String city;
    String country;
    String country_code;
    String timezone;
    double latitude;
    double longitude;
    boolean isCurrentAddress;
    boolean isActive = true;
    boolean isAds;
    boolean isDefaultCurrentLocation;
    boolean fromLocationService;
    int priority;
    long created;
    long updated;
    Long weatherEntityId;

    private transient Long weatherEntity__resolvedKey;
    private WeatherEntity weatherEntity;
    private transient DaoSession daoSession;

    public Long getId() { return id; }
    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }
    public String getShortName() { return TextUtils.isEmpty(city) ? addressName : city; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean isCurrentAddress() { return isCurrentAddress; }
    public boolean getIsCurrentAddress() { return isCurrentAddress; }
    public void setIsCurrentAddress(boolean isCurrentAddress) { this.isCurrentAddress = isCurrentAddress; }
    public boolean isActive() { return isActive; }
    public boolean getIsActive() { return isActive; }
    public void setIsActive(boolean isActive) { this.isActive = isActive; }
    public boolean isDefaultCurrentLocation() { return isDefaultCurrentLocation; }
    public void setIsDefaultCurrentLocation(boolean isDefaultCurrentLocation) { this.isDefaultCurrentLocation = isDefaultCurrentLocation; }
    public void setFromLocationService(boolean fromLocationService) { this.fromLocationService = fromLocationService; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setCreated(long created) { this.created = created; }
    public void setUpdated(long updated) { this.updated = updated; }

    public WeatherEntity getWeatherEntity() {
        Long __key = this.weatherEntityId;
        if (daoSession != null && (weatherEntity__resolvedKey == null || !weatherEntity__resolvedKey.equals(__key))) {
            WeatherEntity weatherEntityNew = daoSession.getWeatherEntityDao().load(__key);
            synchronized (this) {
                weatherEntity = weatherEntityNew;
                weatherEntity__resolvedKey = __key;
            }
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        synchronized (this) {
            this.weatherEntity = weatherEntity;
            weatherEntityId = weatherEntity == null ? null : weatherEntity.getId();
            weatherEntity__resolvedKey = weatherEntityId;
        }
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
