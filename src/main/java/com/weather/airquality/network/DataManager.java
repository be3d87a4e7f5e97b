package com.weather.airquality.network;

import android.content.Context;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The base URL is the system property "airquality.api.url", so a run points it at the stand-in server.
 */
public class DataManager {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public DataManager(Context context) {
        this.context = context;
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(System.getProperty("airquality.api.url", "http://localhost:8089/aq/")).newBuilder().addPathSegments(path);
    }

    private Observable<ResponseBody> get(HttpUrl url) {
        return Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            return response.body();
        });
    }

    public Observable<ResponseBody> getNearestMonitorPointsV2(GeoPlace geoPlace) {
        return get(url("v2/nearest_monitor_points")
                .addQueryParameter("lat", geoPlace.getLatitude())
                .addQueryParameter("lng", geoPlace.getLongitude()).build());
    }

    public Observable<ResponseBody> getAQIByLatLngBz(double lat, double lng, String lang) {
        return get(url("bz/air_quality")
                .addQueryParameter("lat", String.valueOf(lat))
                .addQueryParameter("lng", String.valueOf(lng))
                .addQueryParameter("lang", lang).build());
    }

    public void saveDetail(AQIDetail aqiDetail) {
        AppDatabase.getInstance(context).aqiDetailDao().insert(aqiDetail);
    }

    public void saveForeCast(AQIForeCast aqiForeCast) {
        AppDatabase.getInstance(context).aqiForeCastDao().insert(aqiForeCast);
    }

    public void saveHistory(AQIHistoric aqiHistoric) {
        AppDatabase.getInstance(context).aqiHistoricDao().insert(aqiHistoric);
    }
}
