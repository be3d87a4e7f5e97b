package com.studio.weathersdk.models.weather;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

public class Daily {
    Long id;
    String summary;
    String icon;
    public List<DataDay> data;

    private transient DaoSession daoSession;

    public Long getId() { return id; }
    public String getSummary() { return summary; }
    public String getIcon() { return icon; }

    public List<DataDay> getData() {
        if (data == null && daoSession != null) {
            List<DataDay> dataNew = daoSession.getDataDayDao()._queryDaily_Data(id);
            synchronized (this) {
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }

    public DataDay getFirstDataDaySafety() {
        List<DataDay> days = getData();
        return days != null && !days.isEmpty() ? days.get(0) : new DataDay();
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
