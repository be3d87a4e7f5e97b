package com.weather.airquality;

import android.content.Context;
import android.util.Pair;

import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.v2.helper.AQIHelperDataV2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Entry point of the air-quality module; initModules must run before any other call.
 */
public class AirQualityModules {
    private static AirQualityModules instance;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    private DataManager dataManager;

    public static synchronized AirQualityModules getInstance() {
        if (instance == null) {
            instance = new AirQualityModules();
        }
        return instance;
    }

    public void initModules(Context context) {
        this.context = context;
        this.dataManager = new DataManager(context);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public String getTypeAqiLabel() {
        return context.getString(R.string.aqi_type_us);
    }

    public Pair<AqiAllData, Boolean> getCacheData(long locationId) {
        return new AQIHelperDataV2(context, disposables, null, dataManager).getCacheData(locationId);
    }

    public Pair<AqiAllData, Boolean> getCacheData(String key) {
        return new AQIHelperDataV2(context, disposables, null, dataManager).getCacheData(key);
    }

    public void getAQIDetailByLocationId(double lat, double lng, long locationId, int offset, GetAQIDataListener listener) {
        getAQIDetailByLocationId(lat, lng, locationId, offset, false, listener);
    }

    /**
     * Reports to the listener on the main thread: cached data younger than 15 minutes unless
     * isNeedRefresh, otherwise data from the server.
     */
    public void getAQIDetailByLocationId(double lat, double lng, long locationId, int offset, boolean isNeedRefresh, GetAQIDataListener listener) {
        new AQIHelperDataV2(context, disposables, listener, dataManager).getAQIDetailByLocationId(lat, lng, locationId, offset, isNeedRefresh);
    }
}
