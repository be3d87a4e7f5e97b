/*
 * Loads hourly weather for an address off the main thread and delivers it to an attached
 * HourlyView. loadOffline shows the address's latest stored forecast. loadWeather reads the stored
 * hours for a time; if they are missing, in another language or an hour old, it deletes them,
 * fetches fresh ones through WeatherLoader, and reads the store again on onSuccess. addressId and
 * selectedTime are kept in fields because the address reload and the loader callback need them
 * after the first call. Every subscription is added to lifecycleHelper.
 */
package app.forecast.hourly;

import app.base.BasePresenter;
import app.places.GeoUtils;
import data.AnalyticsManager;
import listener.WeatherListener;
import utils.DateFormatUtils;
import utils.Logger2;
import app.weather.WeatherDataStore;
import app.weather2.WeatherLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

public class HourlyPresenter extends BasePresenter<HourlyView>
        implements WeatherListener {
    private final WeatherDataStore repository
            = AnalyticsManager.getInstance().getDataStore();
    private final WeatherLoader updater;
    private long addressId;
    private long selectedTime;

    HourlyPresenter(Context context) {
        super(context);
        // The loader reports back through onSuccess and onError.
        this.updater = new WeatherLoader(this.context, this);
        updater.setDisposable(lifecycleHelper);
    }

    private void loadAddress() {
        // Reads the address for the stored addressId and deletes its cached hours for selectedTime
        // so the fetch replaces them. The fetch then starts on the main thread. A null address
        // makes the RxJava emitter signal a NullPointerException instead, which ends in
        // onUpdateError and showError.
        Disposable disposable = Single.<Address>create(emitter -> emitAddress(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateWeather, this::onUpdateError);
        lifecycleHelper.add(disposable);
    }

    /**
     * retry is true only for the first read, from loadWeather. The read after a successful fetch
     * passes false, so a cache that is still unusable leads to showError rather than another
     * fetch.
     */
    private void loadWeatherCached(long addressId, long time, boolean retry) {
        selectedTime = time;
        this.addressId = addressId;
        Disposable disposable = Single.<Pair<Address, WeatherEntity>>create(emitter -> emitCachedWeather(addressId, time, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onWeatherLoaded(retry, data),
                        error -> onWeatherLoadError(retry, error));
        lifecycleHelper.add(disposable);
    }

    private void emitAddress(SingleEmitter<Address> callback) {
        Address address = repository.loadAddress(addressId);
        repository.deleteHourlyByTime(addressId, selectedTime);
        callback.onSuccess(address);
    }

    private void updateWeather(Address address) {
        if (isViewAttached()) {
            updater.fetchHourlyByTime(address.getLatitude(),
                    address.getLongitude(), addressId, selectedTime);
        }
    }

    private void onUpdateError(Throwable error) {
        Logger2.logCause(error);
        if (isViewAttached()) {
            getView().showError();
        }
    }

    private void emitCachedWeather(long addressId,
        long time, SingleEmitter<Pair<Address, WeatherEntity>> callback) {
        Address address = repository.loadAddress(addressId);
        WeatherEntity entity = repository.findHourlyWeatherByTime(addressId, time);
        // The pair may hold nulls. Wrapping them keeps onSuccess from receiving a null value,
        // which RxJava 3 rejects.
        Pair<Address, WeatherEntity> pair = new Pair<>(address, entity);
        callback.onSuccess(pair);
    }

    private void onWeatherLoaded(boolean retry, Pair<Address, WeatherEntity> result) {
        if (isViewAttached()) {
            Address address = result.first;
            WeatherEntity entity = result.second;
            if (address != null && entity != null) {
                getView().showSummary(address, entity.getOffsetMillis(),
                        entity.getCurrently().getIcon());
            }
            // Cached hours are used only if they exist, match the language from
            // GeoUtils.getLanguage2 and are less than an hour old.
            if (entity != null && TextUtils.equals(entity.getLanguage(),
                    GeoUtils.getLanguage2(context))
                    && !isOutdated(entity.getUpdated())) {
                getView().showHours(entity.getHourly().getData());
            } else if (retry) {
                loadAddress();
            } else {
                getView().showError();
            }
        }
    }

    private void onWeatherLoadError(boolean retry, Throwable error) {
        Logger2.logCause(error);
        // A failed first read also goes to the network; a failed read after a fetch reports an
        // error.
        if (retry) {
            loadAddress();
        } else if (isViewAttached()) {
            getView().showError();
        }
    }

    private void emitLatestWeather(long addressId,
         SingleEmitter<Pair<Address, WeatherEntity>> callback) {
        Address address = repository.loadAddress(addressId);
        WeatherEntity entity = repository.findWeatherForAddress(addressId);
        Pair<Address, WeatherEntity> pair = new Pair<>(address, entity);
        callback.onSuccess(pair);
    }

    private void showWeather(Pair<Address, WeatherEntity> result) {
        if (isViewAttached()) {
            Address address = result.first;
            WeatherEntity entity = result.second;
            getView().showSummary(address, entity.getOffsetMillis(),
                    entity.getCurrently().getIcon());
            List<DataHour> hours = entity.getHourly().getData();
            if (!DateFormatUtils.isEmptyList(hours)) {
                // Drops the first stored hour before showing, so 48 stored hours give 47 rows.
                // This changes the entity's own list.
                hours.remove(0);
            }
            getView().showHours(hours);
        }
    }

    private void showLoadError(Throwable error) {
        Logger2.logCause(error);
        // Offline load failures produce only a toast; the view is not called.
        DateFormatUtils.showToast(context, 2131886701);
    }

    private boolean isOutdated(long updated) {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - updated;
        // One hour is 3,600,000 ms. Data updated 59 minutes ago is current, and data updated
        // exactly 60 minutes ago is outdated.
        return duration >= 60 * 60 * 1000;
    }

    public void loadWeather(long addressId, long time) {
        loadWeatherCached(addressId, time, true);
    }

    void loadOffline(long addressId) {
        Disposable disposable = Single.<Pair<Address, WeatherEntity>>create(emitter -> emitLatestWeather(addressId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWeather, this::showLoadError);
        lifecycleHelper.add(disposable);
    }

    @Override
    public void onSuccess(String currentHash, long addressId) {
        if (isViewAttached()) {
            // Reads the store again now that the loader has written it, with retry off. It uses
            // the loader's addressId together with the remembered selectedTime.
            loadWeatherCached(addressId, this.selectedTime, false);
        }
    }

    @Override
    public void onError(String currentHash, long addressId) {
        if (getView() != null) {
            getView().showError();
        }
    }
}
