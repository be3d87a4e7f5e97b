/*
 * Turns the device position into a GeoPlace. updateLocation stores the coordinates and asks the
 * API for the place at that position, passing this object as the request's PlaceSearch callback.
 * search then builds the GeoPlace from the returned text and the stored coordinates on an IO
 * thread. It saves the place to the data store when both exist and delivers it on the main thread.
 * Every failure reaches the listener as onError with an empty string.
 */
package app.weather2;

import network.RequestTask;

import listener.PlaceSearch;

import app.places.GeoUtils;

import app.places.PlaceParser;

import android.content.Context;

import app.weather.WeatherDataStore;

import com.studio.weathersdk.models.GeoPlace;

import data.AnalyticsManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PlaceSearcher implements PlaceSearch {
    private final Context context;
    private final PlaceSearch.Listener listener;
    private CompositeDisposable disposable;
    private final AnalyticsManager sdkManager;
    private final WeatherDataStore placeStore;

    private double latitude, longitude;

    public PlaceSearcher(Context context, PlaceSearch.Listener listener) {
        this.context = context;
        this.listener = listener;
        // init runs before getDataStore so the store can be read; if the store is null, places are
        // still built but not saved.
        AnalyticsManager.getInstance().init(context);
        sdkManager = AnalyticsManager.getInstance();
        placeStore = sdkManager.getDataStore();
    }

    /**
     * If the GeoPlace is null, RxJava turns onSuccess into a NullPointerException error, so the
     * result ends in onPlaceError rather than onPlaceFound.
     */
    private void fetchPlace(String place, SingleEmitter<GeoPlace> emitter) {
        GeoPlace geoPlace = PlaceParser.buildGeoPlace(context, place, latitude, longitude);

        if (placeStore != null && geoPlace != null) {
            placeStore.saveGeoPlace(geoPlace);
        }

        emitter.onSuccess(geoPlace);
    }

    private void onPlaceFound(GeoPlace place) {
        if (listener != null)
            listener.onPlaceFound(place);
    }

    private void onPlaceError(Throwable error) {
        // The throwable is dropped, so the listener cannot tell a parse failure from a null place.
        if (listener != null)
            listener.onError("");
    }

    // Builds the place off the main thread and delivers it on the main thread
    private void searchPlace(String place) {
        Disposable placeDisposable = Single.<GeoPlace>create(emitter -> fetchPlace(place, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlaceFound, this::onPlaceError);

        // Without a CompositeDisposable the subscription is not tracked and runs to completion.
        if (disposable != null)
            disposable.add(placeDisposable);
    }

    @Override
    public void search(String query) {
        searchPlace(query);
    }

    @Override
    public void onSearchFailed(String error) {
        if (listener != null)
            listener.onError("");
    }

    public void updateLocation(double latitude, double longitude) {
        // The coordinates are stored before the request so that the later search callback builds
        // the place with them.
        this.latitude = latitude;
        this.longitude = longitude;
        RequestTask<PlaceSearch> task = new RequestTask<>(context, this);
        task.execute(sdkManager.getApi().placeByLocation(latitude, longitude, GeoUtils.getLanguage2(context)));
    }

    public PlaceSearcher setDisposable(CompositeDisposable disposable) {
        this.disposable = disposable;
        return this;
    }
}
