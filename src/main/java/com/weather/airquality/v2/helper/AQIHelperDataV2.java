/*
 * Loads combined air-quality data (detail, forecast and history) for a location id and reports it
 * to a GetAQIDataListener. getAQIDetailByLocationId runs loadAqiData on the IO scheduler. That
 * method returns the Room cache directly when it is fresh and no refresh is asked for; otherwise
 * it pre-shows any cache and fetches from the server, where saveAndParse stores the GeoPlace and
 * parseResponse saves each parsed part. On the main thread, resultHandler trims the forecast to
 * the current hour onward. Server results are first enriched with a BzAQIDetail for the detail's
 * coordinates.
 */
package com.weather.airquality.v2.helper;


import utils.Logger2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.data.R;
import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.bz.BzAQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.search.Location;
import com.weather.airquality.network.DataManager;
import com.weather.airquality.network.callback.GetDataListener;
import com.weather.airquality.network.helper.BaseHelperData;
import com.weather.airquality.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Help get AQIDetail data and customize it
 */
public class AQIHelperDataV2 extends BaseHelperData<AqiAllData> {
    /**
     * Static, so all instances share it; parseResponse removes the current key once a non-empty
     * body parses, and clearGettingKey empties it.
     */
    private static final List<String> gettingKeys = new ArrayList<>();
    /**
     * Held here as well as in the base class because it also takes the pre-show callback with
     * cached data.
     */
    private final GetAQIDataListener listener;
    /**
     * Used only to fetch a BzAQIDetail for fresh server results in resultHandler.
     */
    private final AQIBzHelperData bzHelper;
    private final DecimalFormat decimalFormat;

    public AQIHelperDataV2(Context context, CompositeDisposable notification, GetAQIDataListener listener, DataManager dataManagerHelper) {
        super(context, notification, listener, dataManagerHelper);
        this.listener = listener;
        decimalFormat = new DecimalFormat("#.0000");
        // This listener does nothing, so bzHelper results reach this class only through the
        // Observable that getAQIByLatLngBz returns.
        bzHelper = new AQIBzHelperData(context, notification, new GetDataListener<BzAQIDetail>() {
            @Override
            public void onGetAirQualitySuccess(BzAQIDetail data) {
            }

            @Override
            public void onGetAirQualityError(long id, Throwable throwable) {
            }
        }, dataManagerHelper);
    }

    //CLEAR QUEUE
    public static void clearGettingKey() {
        // Empties the key list for every instance at once.
        gettingKeys.clear();
    }

    /**
     * Picks the error reported to the listener. A message containing "Failed to connect to"
     * becomes the localized cannot-connect text, and one containing "empty_data" becomes an HTTP
     * 400 with an empty body. Anything else, including a null or empty message, passes through
     * unchanged. If building the replacement throws, that exception is reported instead.
     */
    private void handleError(long id, Throwable throwable) {
        if (listener == null) {
            return;
        }

        try {
            String err = throwable.getMessage();

            if (!TextUtils.isEmpty(err)) {
                if (err.contains("Failed to connect to")) {
                    notifyError(id, new Throwable(context.getString(R.string.error_can_not_connect)));
                } else if (err.contains("empty_data")) {
                    notifyError(id, new HttpException(Response.error(400, ResponseBody.create("", null))));
                } else {
                    notifyError(id, throwable);
                }
            } else {
                notifyError(id, throwable);
            }
        } catch (Exception e) {
            notifyError(id, e);
        }
    }

    /**
     * The database write and the parsing run inside map, so they happen on the subscribing thread,
     * which is the IO scheduler when this is reached from getAQIDetailByLocationId.
     */
    private ObservableSource<AqiAllData> fetchFromServer(GeoPlace geoPlace, String locationId) {
        Logger2.debug("Fetch AQI from server for location id " + locationId);

        return dataManager.getNearestMonitorPointsV2(geoPlace).map(it -> saveAndParse(geoPlace, locationId, it));
    }

    /**
     * Usable only when a detail is stored and is no older than 15 minutes; getCacheData reports a
     * missing entry as (null, true).
     */
    private static boolean hasValidCache(Pair<AqiAllData, Boolean> data) {
        return data.first != null && !data.second;
    }

    /**
     * Chooses between cache and network for one location. For example, a 5-minute-old cache with
     * isNeedRefresh false is returned marked as from cache. The same cache with isNeedRefresh
     * true, or a 20-minute-old one, is first sent to the pre-show callback and then replaced by a
     * server fetch.
     */
    private ObservableSource<AqiAllData> loadAqiData(long id, boolean isNeedRefresh, double lat, double lng, String locationId, String current) {
        Pair<AqiAllData, Boolean> mapData = getCacheData(id);

        boolean hasCache = mapData.first != null;
        boolean hasExpired = mapData.second;

        //Return data from cache
        if (hasCache && !hasExpired && !isNeedRefresh) {
            // Marking the data as from cache makes resultHandler report it after forecast
            // filtering, without the BzAQIDetail lookup.
            return Observable.just(mapData.first.setIsFromCache(true).setAddressId(id));
        }

        //Send data from cache via preshow callback if there is
        if (hasCache) {
            Logger2.debug("aqiHelper - sendCacheForPreShowCallback");
            // This runs inside flatMap after subscribeOn(Schedulers.io()), so the pre-show
            // callback is called on an IO thread, not the main thread.
            notifyPreShow(mapData.first.setAddressId(id));
        }

        // Coordinates are sent as strings; for example, String.valueOf(12.5) gives "12.5".
        GeoPlace geoPlace = new GeoPlace();
        geoPlace.setLatitude(String.valueOf(lat));
        geoPlace.setLongitude(String.valueOf(lng));
        geoPlace.setLocationId(locationId);

        return fetchFromServer(geoPlace, locationId);
    }

    private void deliverData(long id, int from, AqiAllData data) throws Throwable {
        // Runs on the main thread, tagging the data with the location id before resultHandler
        // decides whether a BzAQIDetail lookup is needed.
        resultHandler.accept(new Pair<>(data.setAddressId(id), from));
    }

    private void deliverError(long id, Throwable error) {
        handleError(id, error);
    }

    /**
     * The GeoPlace is saved with its location id before parsing, so it stays stored even when
     * parseResponse then throws for an empty or failed response.
     */
    private AqiAllData saveAndParse(GeoPlace geoPlace, String locationId, ResponseBody res) throws Exception {
        geoPlace.setLocationId(locationId);
        //Save geoplace data to db
        AppDatabase.getInstance(context).geoPlaceDao().insert(geoPlace);

        //Parse data
        return parseResponse(res, locationId);
    }

    /**
     * A null detail counts as updated at time 0, so it is always expired. Math.abs also marks a
     * time more than 15 minutes in the future as expired; for example, 16 minutes ahead gives
     * 960000 > 900000.
     */
    public boolean dataHasExpired(AQIDetail aqiDetail) {
        long updatedTime = (aqiDetail != null) ? aqiDetail.updatedTime : 0L;

        // Cached data expires after 15 minutes
        return (Math.abs(System.currentTimeMillis() - updatedTime) > 900000L);
    }

    /**
     * The subscription goes into the inherited disposables, so disposing them cancels the load.
     * from is passed on unchanged to TimeUtils.getCurrentDateTimeByOffset when the forecast is
     * filtered.
     */
    public void getAQIDetailByLocationId(double lat, double lng, long locationId, int from, boolean isNeedRefresh) {
        String key = String.valueOf(locationId);

        disposables.add(Observable.just(key)
                .flatMap(current -> loadAqiData(locationId, isNeedRefresh, lat, lng, key, current))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            // If resultHandler throws here, RxJava's lambda subscriber disposes
                            // and routes the exception to the error consumer below.
                            deliverData(locationId, from, data);
                        },
                        throwable -> {
                            // Failures from the cache read, the network call and parsing all
                            // arrive here and go through handleError.
                            deliverError(locationId, throwable);
                        }));

    }

    //resultHandler handle result from getAQIDetailByLocationId function and handle some cases
    private final Consumer<Pair<AqiAllData, Integer>> resultHandler = new Consumer<Pair<AqiAllData, Integer>>() {
        @Override
        public void accept(Pair<AqiAllData, Integer> result) {
            // Cached results only need forecast filtering; fresh server results first look up a
            // BzAQIDetail at the detail's own coordinates.
            if (result.first.isFromCache()) {
                reportSuccess(AQIHelperDataV2.this, filterForecast(AQIHelperDataV2.this, result.first, result.second));
            } else {
                // The parsed detail must carry a location; a null anywhere in this chain throws
                // inside accept and ends in deliverError.
                Location location = result.first.getAqiDetail().getLocation().getLocation();

                // The language is fixed to "en"; the lookup runs on the IO scheduler and its
                // result returns on the main thread.
                bzHelper.getAQIByLatLngBz(location.lat, location.lng, "en").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BzAQIDetail>() {
                            private Disposable subscription;

                            @Override
                            public void onSubscribe(Disposable d) {
                                subscription = d;
                            }

                            @Override
                            public void onNext(BzAQIDetail value) {
                                // Ignores an item that arrives after this subscription was
                                // disposed.
                                if (DisposableHelper.isDisposed(subscription)) return;

                                result.first.setAqiBzDetail(value);

                                // filterForecast changes result.first in place, copying the first
                                // current forecast record into its detail.
                                AqiAllData data = filterForecast(AQIHelperDataV2.this, result.first, result.second);

                                reportSuccess(AQIHelperDataV2.this, data);

                                if (value != null) {
                                    // Saves the detail again after reporting, now holding the
                                    // values that filterForecast copied in; it runs on the IO
                                    // scheduler and its result is ignored.
                                    Single.fromCallable(() -> {
                                        AirQualityModules.getInstance().getDataManager().saveDetail(result.first.getAqiDetail());
                                        return true;
                                    }).subscribeOn(Schedulers.io()).subscribe();
                                } else {
                                    reportError(AQIHelperDataV2.this, result.first.addressId, new Throwable("Unable get location data"));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (DisposableHelper.isDisposed(subscription)) return;

                                // If the Bz lookup fails, the server data is still reported as
                                // success without forecast filtering, and the error itself is not
                                // passed on.
                                reportSuccess(AQIHelperDataV2.this, result.first);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    };

    /**
     * Keeps forecast records whose hour is at or after the hour of the offset time, in their
     * original order, and copies the first kept record's AQI, weather and time fields into the
     * detail. For example, if the offset time is 14:35, the start is 14:00: of records at 13:00,
     * 14:00 and 15:00, the 14:00 and 15:00 records stay, and 14:00 fills the detail.
     */
    private AqiAllData filterForecastRecords(AqiAllData data, int from) {

        Calendar startTime = TimeUtils.getCurrentDateTimeByOffset(from);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        // With no forecast or no record list, the data comes back untouched.
        if (data.getAqiForeCast() == null || data.getAqiForeCast().getForecastRecord() == null) {
            return data;
        }

        List<ForecastRecord> records = data.getAqiForeCast().getForecastRecord();
        List<ForecastRecord> recordsFiltered = new ArrayList<>();

        ForecastRecord recordShown = null;
        AQIDetail detail = data.getAqiDetail();

        for (ForecastRecord item : records) {
            // Records without a time are dropped from the filtered list.
            if (TextUtils.isEmpty(item.getTime())) continue;

            Calendar time = TimeUtils.fromDateStringToCalendar(item.getTime());
            // Truncating both times to the hour lets a 14:00 record count as current at 14:35.
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);

            if (time.getTimeInMillis() >= startTime.getTimeInMillis()) {
                if (recordShown == null) {
                    recordShown = item;
                    detail.setAqi(item.getAqius());
                    detail.setAqiCN(item.getAqicn());
                    detail.setTime(item.getTime());
                    detail.setTemp(item.getTemp());
                    detail.setHumidity(item.getHumidity());
                    detail.setPressure(item.getPressure());
                    detail.setmTempMin(item.getTempMin());
                    detail.setWind(item.getWind());
                    detail.setmWindDirection(item.getWindDirection());
                }

                // A record with no AQI value takes the detail's getReallyAqi value, which by then
                // reflects the first kept record.
                if (item.isNotHaveAqiValue()) {
                    item.setAqius(detail.getReallyAqi());
                }

                recordsFiltered.add(item);
            }
        }

        // The list is replaced on the same AqiAllData object, so the caller's instance is changed
        // as well as returned.
        data.getAqiForeCast().setForecastRecord(recordsFiltered);

        if (detail != null) {
            data.setAqiDetail(detail);
        }

        return data;
    }

    /**
     * Reads the body once. An empty body falls back to a fresh cache entry or else throws "Empty
     * data". A non-empty body must be JSON with status "success" and a data object, or "request
     * fail" is thrown; text that is not JSON throws a JSONException.
     */
    private AqiAllData parseResponse(ResponseBody responseBody, String key) throws Exception {
        String result = responseBody.string();

        if (TextUtils.isEmpty(result)) {
            Pair<AqiAllData, Boolean> res = getCacheData(key);

            if (hasValidCache(res)) {
                return res.first;
            }
            throw new Exception("Empty data");
        }

        JSONObject jsonObjectAip = new JSONObject(result);
        // The key leaves gettingKeys as soon as the body parses as JSON, whatever its status.
        gettingKeys.remove(key);

        if ((jsonObjectAip.has("data")) && TextUtils.equals(jsonObjectAip.optString("status", ""), "success")) {
            JSONObject json = jsonObjectAip.optJSONObject("data");
            // has("data") is also true for a non-object value, which optJSONObject returns as
            // null; requireNonNull turns that into a NullPointerException.
            Objects.requireNonNull(json);

            // Each part that is present is saved through dataManager, so later getCacheData calls
            // can read it back.
            AqiAllData aqiAllData = AqiAllData.createFromV2(json, key);

            if (aqiAllData.getAqiDetail() != null) {
                Logger2.info("\nNew AQI data for key: " + key + "\n" + "AQI Index: " + aqiAllData.getAqiDetail().getAqi());
                dataManager.saveDetail(aqiAllData.getAqiDetail());
            }

            if (aqiAllData.getAqiForeCast() != null) {
                dataManager.saveForeCast(aqiAllData.getAqiForeCast());
            }

            if (aqiAllData.getAqiHistoric() != null) {
                dataManager.saveHistory(aqiAllData.getAqiHistoric());
            }

            return aqiAllData;
        }

        throw new Exception("request fail");
    }

    /**
     * These static wrappers let the anonymous resultHandler and its nested Observer reach the
     * private instance methods through an explicit helper reference.
     */
    private static AqiAllData filterForecast(AQIHelperDataV2 aqiHelper, AqiAllData aqiAllData, int from) {
        return aqiHelper.filterForecastRecords(aqiAllData, from);
    }

    private static void reportError(AQIHelperDataV2 aqiHelper, long addressId, Throwable throwable) {
        aqiHelper.notifyError(addressId, throwable);
    }

    private static void reportSuccess(AQIHelperDataV2 aqiHelper, AqiAllData aqiAllData) {
        aqiHelper.notifySuccess(aqiAllData);
    }

    private void notifyPreShow(AqiAllData data) {
        if (listener != null) listener.onPreShowWithCacheData(data);
    }

    private void notifyError(long locationId, Throwable throwable) {
        if (listener != null) listener.onGetAirQualityError(locationId, throwable);
    }

    private void notifySuccess(AqiAllData aqiDetail) {
        // A null result is dropped silently rather than reported as an error.
        if (listener == null || aqiDetail == null) return;

        listener.onGetAirQualitySuccess(aqiDetail);
    }

    public Pair<AqiAllData, Boolean> getCacheData(long locationId) {
        return getCacheData(String.valueOf(locationId));
    }

    /**
     * Builds the cached AqiAllData from three Room tables by key, querying on the calling thread.
     * Only the detail decides presence and freshness; the historic and forecast parts may be null.
     * Returns (null, true) when no detail is stored.
     */
    public Pair<AqiAllData, Boolean> getCacheData(String key) {
        AQIDetail aqiDetail = AppDatabase.getInstance(context).aqiDetailDao().loadById(key);

        if (aqiDetail == null) {
            return new Pair<>(null, true);
        }

        AqiAllData aqiAllData = new AqiAllData(key);
        AQIHistoric aqiHistoric = AppDatabase.getInstance(context).aqiHistoricDao().loadById(key);
        AQIForeCast aqiForeCast = AppDatabase.getInstance(context).aqiForeCastDao().loadById(key);

        aqiAllData.setAqiDetail(aqiDetail);
        aqiAllData.setAqiHistoric(aqiHistoric);
        aqiAllData.setAqiForeCast(aqiForeCast);

        return new Pair<>(aqiAllData, dataHasExpired(aqiDetail));
    }
}
