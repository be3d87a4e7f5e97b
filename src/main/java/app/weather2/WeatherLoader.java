/*
 * Loads current weather, 30-day forecasts and hourly data for stored addresses, reusing cached
 * data when it is recent and matches, and requesting it over the network otherwise. loadWeather
 * and loadForecast30Days first check the data store on an IO thread. Then, on the main thread,
 * they either report success at once or start a RequestTask, while fetchHourlyByTime goes to the
 * network directly. The fetchingIds map is shared by all three kinds of request and keyed only by
 * address id, so a second load for an address cannot start while one is in flight. Results and
 * errors go to the WeatherListener, which may be cleared.
 */
package app.weather2;

import network.RequestTask;

import listener.WeatherListener;

import app.places.GeoUtils;

import utils.DateFormatUtils;
import utils.Logger2;
import utils.PreferenceStore;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

import data.AnalyticsManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class WeatherLoader {
    /**
     * Address ids with a request in flight. An entry is added when a request starts and removed in
     * either callback, so a forecast request also blocks loadWeather for the same id until it
     * ends.
     */
    private final HashMap<Long, Boolean> fetchingIds = new HashMap<>();
    /**
     * Holds only the most recent request; each fetch overwrites it.
     */
    private RequestTask<WeatherListener> task;
    private final AnalyticsManager manager;

    private Context context;
    private WeatherListener listener;
    /**
     * When null, cache-check subscriptions are not added to any container and are not disposed
     * with it.
     */
    private CompositeDisposable disposable;

    public WeatherLoader(Context context, WeatherListener listener) {
        this.context = context;
        this.listener = listener;
        AnalyticsManager.getInstance().init(this.context);
        manager = AnalyticsManager.getInstance();
    }

    public void setDisposable(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * Later requests, language lookups and preference reads use the new context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * After this, results still arrive but are dropped, since every callback checks listener for
     * null.
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * Reports an error with an empty message when no data store exists, and returns silently while
     * the id is being fetched. Otherwise the cache check chooses between reporting success and
     * calling fetchWeather, and a cache-check error goes to retryOnError.
     */
    public void loadWeather(double latitude, double longitude, long addressId) {
        if (manager == null || manager.getDataStore() == null) {
            if (listener != null)
                listener.onError("", addressId);
            return;
        }

        if (isFetching(addressId)) {
            Logger2.debug("RETURN getWeatherData when isFetchingData, addressId = " + addressId);
            return;
        }

        Disposable check = Single.<Boolean>create(emitter -> checkWeatherCache(addressId, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(should -> onWeatherCheck(latitude, longitude, addressId, should),
                        error -> retryOnError(latitude, longitude, addressId, error));

        if (disposable != null)
            disposable.add(check);
    }

    /**
     * Same flow as loadWeather but for the 30-day forecast. Here the missing-store error reads
     * "Error", and any cache-check failure leads straight to a network fetch.
     */
    public void loadForecast30Days(double latitude, double longitude, long addressId) {
        if (manager == null || manager.getDataStore() == null) {
            if (listener != null)
                listener.onError("Error", addressId);
            return;
        }

        if (isFetching(addressId)) {
            Logger2.debug("RETURN getForecast30Days when isFetchingData, mAddressId = " + addressId);
            return;
        }

        Disposable check = Single.<Boolean>create(emitter -> checkForecastCache(addressId, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(should -> onForecastCheck(latitude, longitude, addressId, should),
                        error -> onForecastError(latitude, longitude, addressId, error));

        if (disposable != null)
            disposable.add(check);
    }

    private void fetchForecast30Days(double latitude, double longitude, long addressId) {
        Logger2.info("getForecast30Days -> fetch new data: " + addressId);
        // The id is marked before the request, so a repeated load for it returns early until a
        // callback clears it.
        markFetching(addressId);

        task = new RequestTask<>(context, new WeatherListener() {
            @Override
            public void onSuccess(String ref, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onSuccess(ref, addressId);
            }

            @Override
            public void onError(String error, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onError(error, addressId);
            }
        });
        task.setAddressId(addressId);
        task.setForecastMode(true);
        task.execute(manager.getApi().forecast30Days(latitude, longitude, GeoUtils.getLanguage2(context)));
    }

    /**
     * No cache or in-flight check is made here, yet the id is still marked, so weather and
     * forecast loads for the same address return early until this request ends.
     */
    public void fetchHourlyByTime(double latitude, double longitude, long addressId, long time) {
        Logger2.debug("getHourlyDataByTime -> fetch new data: " + addressId);
        markFetching(addressId);

        task = new RequestTask<>(context, new WeatherListener() {
            @Override
            public void onSuccess(String ref, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onSuccess(ref, addressId);
            }

            @Override
            public void onError(String error, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onError(error, addressId);
            }
        });
        task.setAddressId(addressId);
        task.setHourlyTime(time);
        task.execute(manager.getApi().hourlyByTime(latitude, longitude, time, GeoUtils.getLanguage2(context)));
    }

    private void fetchWeather(double latitude, double longitude, long addressId) {
        // Without a connection the error is reported before the id is marked, so a later call can
        // try again.
        if (!NetworkUtils.isConnected()) {
            if (listener != null)
                listener.onError("No network connected!", addressId);
            return;
        }

        Logger2.warn("getWeatherData -> fetch new data for address: " + addressId);
        markFetching(addressId);

        task = new RequestTask<>(context, new WeatherListener() {
            @Override
            public void onSuccess(String ref, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onSuccess(ref, addressId);

                // After a successful fetch the stored address's coordinates become the last
                // requested location, which shouldRefresh uses to skip the distance check; a
                // failing store lookup is only logged.
                try {
                    Address address = manager.getDataStore().loadAddress(addressId);
                    if (address != null)
                        saveLastLocation(address.getLatitude(), address.getLongitude());
                } catch (Exception error) {
                    Logger2.error(error);
                }
            }

            @Override
            public void onError(String error, long addressId) {
                clearFetching(addressId);
                if (listener != null)
                    listener.onError(error, addressId);
            }
        });
        task.setAddressId(addressId);
        task.execute(manager.getApi().getWeather(latitude, longitude, GeoUtils.getLanguage2(context)));
    }

    /**
     * Emits false (use the store) only when the forecast has non-empty daily data, is under 30
     * minutes old and matches the current language; any missing piece emits true.
     */
    private void checkForecastCache(long addressId, SingleEmitter<Boolean> callback) {
        boolean shouldInbound;
        WeatherEntity weatherEntity = manager.getDataStore().findData30DaysWeather(addressId);

        if (weatherEntity != null && weatherEntity.getDaily() != null
                && !DateFormatUtils.isEmpty(weatherEntity.getDaily().getData())
                && isUpToDate(weatherEntity.getUpdated())
                && isLanguageMatch(context, weatherEntity)) {
            shouldInbound = false;
            Logger2.info("getForecast30Days -> Use data in DB: " + addressId);
        } else {
            shouldInbound = true;
        }

        callback.onSuccess(shouldInbound);
    }

    private void checkWeatherCache(long addressId, SingleEmitter<Boolean> callback) {
        boolean shouldInbound;
        Address address = manager.getDataStore().loadAddress(addressId);

        // A missing address is emitted as an error with the message "Address is NULL", which
        // retryOnError recognises and drops, so the listener hears nothing in that case.
        if (address == null) {
            callback.onError(new NullPointerException("Address is NULL"));
            return;
        }

        WeatherEntity weatherEntity = address.getWeatherEntity();
        // Cached current weather is used only if it is present and fresh and shouldRefresh finds
        // no language or location change.
        if (weatherEntity != null
                && weatherEntity.getCurrently() != null
                && isUpToDate(weatherEntity.getUpdated())
                && !shouldRefresh(address, weatherEntity)) {
            shouldInbound = false;
            Logger2.info("getWeatherData -> Use data in DB for addressId: " + addressId + "\nData updated: "
                    + DateFormatUtils.format(weatherEntity.getUpdated(), "yyyy/MM/dd HH:mm:ss.SSS"));
        } else {
            shouldInbound = true;
        }

        callback.onSuccess(shouldInbound);
    }

    /**
     * A cache hit reports success with an empty string, and no request is made.
     */
    private void onForecastCheck(double latitude, double longitude, long addressId, Boolean shouldFetch) {
        if (shouldFetch)
            fetchForecast30Days(latitude, longitude, addressId);
        else if (listener != null)
            listener.onSuccess("", addressId);
    }

    private void onForecastError(double latitude, double longitude, long addressId, Throwable error) {
        fetchForecast30Days(latitude, longitude, addressId);
    }

    private void onWeatherCheck(double latitude, double longitude, long addressId, Boolean shouldFetch) {
        if (shouldFetch)
            fetchWeather(latitude, longitude, addressId);
        else if (listener != null)
            listener.onSuccess("", addressId);
    }

    /**
     * Any other cache-check error, such as a store failure, falls back to a network fetch.
     */
    private void retryOnError(double latitude, double longitude, long addressId, Throwable error) {
        if (TextUtils.equals(error.getMessage(), "Address is NULL"))
            return;
        fetchWeather(latitude, longitude, addressId);
    }

    /**
     * Returns true on a language change, or when the weather's coordinates are 5 km or more from
     * the address, unless the address matches the last saved request location. Example: an address
     * at (10.0, 20.0), weather taken 6 km away and a saved key "10.0_20.0" give false, so the
     * cached data stays.
     */
    private boolean shouldRefresh(Address address, WeatherEntity weatherEntity) {
        if (weatherEntity != null && !isLanguageMatch(context, weatherEntity)) {
            Logger2.debug("Must refresh weather data when language has been changed.");
            return true;
        }

        if (address != null && weatherEntity != null) {
            Location addressLocation = new Location("");
            addressLocation.setLatitude(address.getLatitude());
            addressLocation.setLongitude(address.getLongitude());
            Location weatherLocation = new Location("");
            weatherLocation.setLatitude(weatherEntity.getLatitude());
            weatherLocation.setLongitude(weatherEntity.getLongitude());
            float distanceTo = addressLocation.distanceTo(weatherLocation);

            if (isFarAway(addressLocation, weatherLocation) && !isLastLocation(addressLocation)) {
                Logger2.debug("\n---\nMust refresh weather data when distanceTo > 5km : " + distanceTo + "\n---");
                return true;
            }
        }

        return false;
    }

    // True when the two points are at least 5 km apart
    public static boolean isFarAway(Location location, Location otherLocation) {
        return location.distanceTo(otherLocation) >= 5000.0F;
    }

    private boolean isLastLocation(Location addressLocation) {
        String lastLocation = PreferenceStore.getString(context, "LAST_REQUEST_WEATHER_DATA_LOCATION", "");
        // The key is latitude and longitude joined by an underscore, so 10.0 and 20.0 give
        // "10.0_20.0". It must match the format in saveLastLocation exactly, because the
        // comparison is by string.
        String addressLocationKey = String.format("%s_%s", Double.valueOf(addressLocation.getLatitude()), Double.valueOf(addressLocation.getLongitude()));
        return TextUtils.equals(lastLocation, addressLocationKey);
    }

    private void saveLastLocation(double latitude, double longitude) {
        String addressLocationKey = String.format("%s_%s", Double.valueOf(latitude), Double.valueOf(longitude));
        PreferenceStore.putString(context, "LAST_REQUEST_WEATHER_DATA_LOCATION", addressLocationKey);
    }

    private boolean isLanguageMatch(Context context, WeatherEntity weatherEntity) {
        // A null entity and a language mismatch both count as no match, which forces a refresh.
        return weatherEntity != null && TextUtils.equals(weatherEntity.getLanguage(), GeoUtils.getLanguage2(context));
    }

    // Cached data is considered fresh for 30 minutes
    public boolean isUpToDate(long updated) {
        // Because of the absolute difference, a timestamp up to 30 minutes in the future also
        // counts as fresh. For example, data updated 10 minutes ago gives 600000 < 1800000, so the
        // result is true.
        return Math.abs(System.currentTimeMillis() - updated) < 1800000L;
    }

    private boolean isFetching(long addressId) {
        // Only a stored TRUE counts, and entries are removed rather than set to false, so in this
        // class presence alone decides.
        return fetchingIds.containsKey(addressId) && Boolean.TRUE.equals(fetchingIds.get(addressId));
    }

    private void markFetching(long addressId) {
        fetchingIds.put(addressId, Boolean.TRUE);
    }

    private void clearFetching(long addressId) {
        fetchingIds.remove(addressId);
    }
}
