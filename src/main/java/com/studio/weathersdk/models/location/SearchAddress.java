package com.studio.weathersdk.models.location;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

public class SearchAddress {
    Long id;
    String key;
    private List<SearchAddressEntity> results;

    private transient DaoSession daoSession;

    public Long getId() { return id; }
    public void setKey(String key) { this.key = key; }

    public List<SearchAddressEntity> getResults() {
        if (results == null && daoSession != null) {
            List<SearchAddressEntity> resultsNew = daoSession.getSearchAddressEntityDao()._querySearchAddress_Results(id);
            synchronized (this) {
                if (results == null) {
                    results = resultsNew;
                }
            }
        }
        return results;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
