/*
 * Fetches a BzAQIDetail for a coordinate pair. The data manager's raw response body is read as a
 * string and parsed with Gson, with the work subscribed on the IO scheduler. The request comes
 * back as an Observable, so the caller decides where results are observed and how the subscription
 * is held.
 */
package com.weather.airquality.v2.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class AQIBzHelperData extends BaseHelperData<BzAQIDetail> {

    public AQIBzHelperData(Context context, CompositeDisposable notification, GetDataListener<BzAQIDetail> listener, DataManager dataManagerHelper) {
        super(context, notification, listener, dataManagerHelper);
    }

    private static BzAQIDetail parseDetail(ResponseBody responseBody) throws IOException {
        String data = responseBody.string();

        // An empty body becomes a NullPointerException, which the Observable delivers as an error
        // instead of an item.
        if (TextUtils.isEmpty(data)) throw new NullPointerException("no data");

        return ((new Gson()).fromJson(data, BzAQIDetail.class));
    }

    public Observable<BzAQIDetail> getAQIByLatLngBz(double lat, double lng, String lang) {
        // When the inherited dataManager is null, it is taken from the AirQualityModules singleton
        // before the request is built.
        if (dataManager == null) {
            dataManager = AirQualityModules.getInstance().getDataManager();
        }

        return dataManager.getAQIByLatLngBz(lat, lng, lang)
                .map(AQIBzHelperData::parseDetail)
                .subscribeOn(Schedulers.io());
    }
}
