package forecast;

import app.base.BasePresenter;
import app.weather.WeatherDataStore;
import app.weather2.WeatherLoader;
import config.AppConfig;
import data.AnalyticsManager;
import listener.WeatherListener;
import utils.Logger2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.studio.weather.forecast.models.PremiumFeatures;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

/**
 * Presenter of the daily screen: fetches the 30-day forecast when that feature is on, then reads
 * the address and its stored forecast (the 30-day one when that feature is on and stored) for the
 * ADDRESS_ID argument.
 */
public class LocaleListFactory extends BasePresenter<DailyForecastView> implements WeatherListener {
    private final WeatherDataStore repository = AnalyticsManager.getInstance().getDataStore();
    private final WeatherLoader updater;

    LocaleListFactory(Context context) {
        super(context);
        this.updater = new WeatherLoader(this.context, this);
        updater.setDisposable(lifecycleHelper);
    }

    public void loadData(Bundle args) {
        long addressId = args != null ? args.getLong("ADDRESS_ID") : 0L;
        if (AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.DAILY_30_DAYS)) {
            Disposable disposable = Single.<Address>create(emitter -> emitter.onSuccess(repository.loadAddress(addressId)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(address -> updater.loadForecast30Days(address.getLatitude(), address.getLongitude(), addressId), this::onLoadError);
            lifecycleHelper.add(disposable);
        } else {
            loadStored(addressId);
        }
    }

    private void loadStored(long addressId) {
        Disposable disposable = Single.<Pair<Address, WeatherEntity>>create(emitter -> emitWeather(addressId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWeather, this::onLoadError);
        lifecycleHelper.add(disposable);
    }

    private void emitWeather(long addressId, SingleEmitter<Pair<Address, WeatherEntity>> callback) {
        Address address = repository.loadAddress(addressId);
        WeatherEntity entity = null;
        if (AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.DAILY_30_DAYS)) {
            entity = repository.findData30DaysWeather(addressId);
        }
        if (entity == null) {
            entity = repository.findWeatherForAddress(addressId);
        }
        callback.onSuccess(new Pair<>(address, entity));
    }

    private void showWeather(Pair<Address, WeatherEntity> result) {
        if (!isViewAttached()) return;
        WeatherEntity entity = result.second;
        if (entity == null || entity.getDaily() == null || entity.getDaily().getData() == null) {
            getView().hideLoading2();
            return;
        }
        getView().showWeather(result.first, entity);
    }

    @Override
    public void onSuccess(String result, long addressId) {
        loadStored(addressId);
    }

    @Override
    public void onError(String error, long addressId) {
        loadStored(addressId);
    }

    private void onLoadError(Throwable error) {
        Logger2.logCause(error);
        if (isViewAttached()) {
            getView().hideLoading2();
        }
    }
}
