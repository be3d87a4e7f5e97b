package com.weather.airquality;

import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.network.callback.GetDataListener;

public interface GetAQIDataListener extends GetDataListener<AqiAllData> {

    default void onPreShowWithCacheData(AqiAllData data) {
    }
}
