package com.studio.weathersdk.models.weather;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

public class WeatherEntity {
    Long id;
    Long addressId;
    Long currentlyId;
    Long hourlyId;
    Long dailyId;
    double latitude;
    double longitude;
    String timezone;
    double offset;
    String language;
    long updated;
    boolean isData30Days;
    boolean isHourlyByTime;
    long timeHourlyByTime;

    public Currently currently;
    public Hourly hourly;
    public Daily daily;
    public List<Alert> alerts;

    private transient Long currently__resolvedKey;
    private transient Long hourly__resolvedKey;
    private transient Long daily__resolvedKey;
    private transient DaoSession daoSession;

    public Long getId() { return id; }
    public Long getAddressId() { return addressId; }
    public void setAddressId(Long addressId) { this.addressId = addressId; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getTimezone() { return timezone; }
    public int getOffsetMillis() { return (int) (offset * 3600000); }
    public String getLanguage() { return language; }
    public long getUpdated() { return updated; }
    public void setUpdated(long updated) { this.updated = updated; }
    public boolean getIsData30Days() { return isData30Days; }
    public void setIsData30Days(boolean isData30Days) { this.isData30Days = isData30Days; }
    public boolean getIsHourlyByTime() { return isHourlyByTime; }
    public void setIsHourlyByTime(boolean isHourlyByTime) { this.isHourlyByTime = isHourlyByTime; }
    public long getTimeHourlyByTime() { return timeHourlyByTime; }
    public void setTimeHourlyByTime(long timeHourlyByTime) { this.timeHourlyByTime = timeHourlyByTime; }

    public Currently getCurrently() {
        Long __key = this.currentlyId;
        if (daoSession != null && (currently__resolvedKey == null || !currently__resolvedKey.equals(__key))) {
            Currently currentlyNew = daoSession.getCurrentlyDao().load(__key);
            synchronized (this) {
                currently = currentlyNew;
                currently__resolvedKey = __key;
            }
        }
        return currently;
    }

    public void setCurrently(Currently currently) {
        synchronized (this) {
            this.currently = currently;
            currentlyId = currently == null ? null : currently.getId();
            currently__resolvedKey = currentlyId;
        }
    }

    public Hourly getHourly() {
        Long __key = this.hourlyId;
        if (daoSession != null && (hourly__resolvedKey == null || !hourly__resolvedKey.equals(__key))) {
            Hourly hourlyNew = daoSession.getHourlyDao().load(__key);
            synchronized (this) {
                hourly = hourlyNew;
                hourly__resolvedKey = __key;
            }
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        synchronized (this) {
            this.hourly = hourly;
            hourlyId = hourly == null ? null : hourly.getId();
            hourly__resolvedKey = hourlyId;
        }
    }

    public Daily getDaily() {
        Long __key = this.dailyId;
        if (daoSession != null && (daily__resolvedKey == null || !daily__resolvedKey.equals(__key))) {
            Daily dailyNew = daoSession.getDailyDao().load(__key);
            synchronized (this) {
                daily = dailyNew;
                daily__resolvedKey = __key;
            }
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        synchronized (this) {
            this.daily = daily;
            dailyId = daily == null ? null : daily.getId();
            daily__resolvedKey = dailyId;
        }
    }

    public List<Alert> getAlerts() {
        if (alerts == null && daoSession != null) {
            List<Alert> alertsNew = daoSession.getAlertDao()._queryWeatherEntity_Alerts(id);
            synchronized (this) {
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
