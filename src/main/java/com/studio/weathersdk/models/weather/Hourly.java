package com.studio.weathersdk.models.weather;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

public class Hourly {
    Long id;
    String summary;
    String icon;
    public List<DataHour> data;

    private transient DaoSession daoSession;

    public Long getId() { return id; }
    public String getSummary() { return summary; }
    public String getIcon() { return icon; }

    public List<DataHour> getData() {
        if (data == null && daoSession != null) {
            List<DataHour> dataNew = daoSession.getDataHourDao()._queryHourly_Data(id);
            synchronized (this) {
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
