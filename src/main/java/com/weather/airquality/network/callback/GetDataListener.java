package com.weather.airquality.network.callback;

public interface GetDataListener<T> {

    void onGetAirQualitySuccess(T data);

    void onGetAirQualityError(long id, Throwable throwable);
}
