package com.weather.airquality.models.aqi;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Current reading, forecast and history of one cache key, with the address they were asked for.
 */
public class AqiAllData {
    private final String id;
    public long addressId;
    public int offset;
    private boolean isFromCache;
    private AQIDetail aqiDetail;
    private AQIForeCast aqiForeCast;
    private AQIHistoric aqiHistoric;

    public AqiAllData(String id) {
        this.id = id;
    }

    /**
     * Reads the "current", "forecast" and "history" parts of the v2 data; a missing part stays
     * null. Each part takes the key as its id, and the detail is stamped with the time it arrived.
     */
    public static AqiAllData createFromV2(JSONObject json, String key) {
        Gson gson = new Gson();
        AqiAllData data = new AqiAllData(key);
        data.aqiDetail = gson.fromJson(json.optString("current"), AQIDetail.class);
        data.aqiForeCast = gson.fromJson(json.optString("forecast"), AQIForeCast.class);
        data.aqiHistoric = gson.fromJson(json.optString("history"), AQIHistoric.class);

        if (data.aqiDetail != null) {
            data.aqiDetail.id = key;
            data.aqiDetail.updatedTime = System.currentTimeMillis();
        }
        if (data.aqiForeCast != null) data.aqiForeCast.id = key;
        if (data.aqiHistoric != null) data.aqiHistoric.id = key;
        return data;
    }

    public String getId() {
        return id;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public AqiAllData setIsFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
        return this;
    }

    public AqiAllData setAddressId(long addressId) {
        this.addressId = addressId;
        return this;
    }

    public AQIDetail getAqiDetail() {
        return aqiDetail;
    }

    public void setAqiDetail(AQIDetail aqiDetail) {
        this.aqiDetail = aqiDetail;
    }

    public AQIForeCast getAqiForeCast() {
        return aqiForeCast;
    }

    public void setAqiForeCast(AQIForeCast aqiForeCast) {
        this.aqiForeCast = aqiForeCast;
    }

    public AQIHistoric getAqiHistoric() {
        return aqiHistoric;
    }

    public void setAqiHistoric(AQIHistoric aqiHistoric) {
        this.aqiHistoric = aqiHistoric;
    }

    /**
     * The Bz detail is kept inside the current detail, so it is cached with it.
     */
    public void setAqiBzDetail(BzAQIDetail bzDetail) {
        if (aqiDetail != null) aqiDetail.bzDetail = bzDetail;
    }

    /**
     * Pairs of group title and advice, empty when the detail has no Bz part.
     */
    public List<Pair<String, String>> getHealthRecommendations(Context context) {
        List<Pair<String, String>> list = new ArrayList<>();
        BzAQIDetail bz = aqiDetail != null ? aqiDetail.bzDetail : null;

        if (bz != null) {
            list.add(new Pair<>(context.getString(R.string.health_general), bz.general));
            list.add(new Pair<>(context.getString(R.string.health_sensitive), bz.sensitive));
            list.add(new Pair<>(context.getString(R.string.health_active), bz.active));
        }
        return list;
    }
}
