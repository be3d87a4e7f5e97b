/*
 * Refreshes the weather shown by one app widget as background work, fetching new data only when
 * the stored data is stale. onHandleWork reads the address and widget ids, calls refreshWidget,
 * then blocks until the busy and loading flags are both false. These flags are cleared by the
 * weather loader callbacks, the location callbacks and a delayed main-thread task. A
 * current-location address may first trigger location detection, whose result feeds back into
 * refreshWidget.
 */
package com.studio.weather.forecast.services;

import app.common.LocaleHelper;
import app.common.WeatherUtils;

import app.widget.WidgetPrefs;
import app.widget.WidgetUpdater;

import app.weather2.WeatherLoader;

import app.location.LocationCallback;
import app.location.LocationDetector;

import data.AnalyticsManager;

import app.settings.AppPreferences;

import listener.WeatherListener;

import utils.DateFormatUtils;
import utils.Logger2;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.studio.weather.forecast.R;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;

public class WidgetDataService extends JobIntentService implements WeatherListener, LocationCallback {
    private LocationDetector refresher;
    /**
     * busy tracks the weather refresh and loading tracks location detection. Both are volatile
     * because main-thread tasks and callbacks write them while the worker thread polls them.
     */
    private volatile boolean busy = false;
    private volatile boolean loading = false;
    /**
     * Set only when a refresh is re-entered from onAddressFound; it lets the weather callbacks
     * clear loading as well.
     */
    private boolean fromLocation = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int appWidgetId;
    private Context context;

    public static void enqueueWork(Context ctx, Intent intent) {
        Logger2.debug("");
        // JobIntentService requires the same job id for every enqueue of this class.
        JobIntentService.enqueueWork(ctx, WidgetDataService.class, 17, intent);
    }

    private void updateWidget() {
        refresher.detectCurrentLocation(context);
    }

    private void showLoading() {
        loading = true;
        handler.post(this::updateWidget);
    }

    private void showLocationError() {
        DateFormatUtils.showToast(context, context.getString(R.string.unable_get_your_location));
    }

    private boolean isStale(WeatherEntity weatherEntity) {
        // Stale means no weather, or an update older than 1,800,000 ms. For example, data updated
        // 31 minutes ago is refetched, while data updated 29 minutes ago is reused.
        return weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() > 30L * 60 * 1000;
    }

    private void refreshWidget(long addressId, int appWidgetId) {
        if (!DateFormatUtils.isNetworkAvailable(context)) {
            handler.post(this::showLocationError);
            // Every error path goes through onError, which records the failure and
            // clears busy so the wait loop can end.
            onError("", addressId);
            return;
        }

        AnalyticsManager.getInstance().init(context);
        if (AnalyticsManager.getInstance().getDataStore() == null) {
            onError("", addressId);
            return;
        }
        Address address = AnalyticsManager.getInstance().getDataStore().loadAddress(addressId);
        if (address == null) {
            onError("", addressId);
            return;
        }
        // The else branch is taken only for a current-location address whose latitude and
        // longitude are both zero.
        if (address.getLatitude() != 0 || address.getLongitude() != 0 || !address.getIsCurrentAddress()) {
            // For a located current address, a new location is also requested when detection has
            // expired and network and GPS are available; the wait then also covers the location
            // result.
            if (address.getIsCurrentAddress() && AppPreferences.isLocationDetectionExpired(context) && DateFormatUtils.isNetworkAvailable(context) && WeatherUtils.isGpsEnabled(context)) {
                showLoading();
            }
            if (isStale(address.getWeatherEntity())) {
                // After an earlier failure, the address is skipped until WidgetPrefs allows
                // another try. The flags are cleared here because no loader callback will arrive.
                if (WidgetPrefs.hasRefreshFailed(context, addressId) && !WidgetPrefs.canRefresh(context, addressId)) {
                    busy = false;
                    if (fromLocation) {
                        loading = false;
                    }
                    return;
                }
                Logger2.debug("FETCH NEW WEATHER DATA");
                new WeatherLoader(LocaleHelper.applySavedLanguage(context), this)
                        .loadWeather(address.getLatitude(), address.getLongitude(), addressId);
            } else {
                Logger2.debug("USE WEATHER DATA IN DB");
                // Fresh data is reused after a 1000 ms delay on the main thread; clearing busy
                // there releases the wait loop.
                handler.postDelayed(() -> {
                    WidgetPrefs.saveMapping(context, -101, addressId);
                    WidgetUpdater.updateWidgetById(context, appWidgetId);
                    busy = false;
                }, 1000);
            }
        } else {
            showLoading();
            if (appWidgetId > 0) {
                WidgetPrefs.saveMapping(context, appWidgetId, addressId);
                WidgetUpdater.updateWidgetById(context, appWidgetId);
            }
        }
    }

    @Override
    public void onAddressFound(long addressId) {
        Logger2.debug("onDetectLocationSuccess - appWidgetId: " + appWidgetId);
        AppPreferences.markCurrentLocationDetected(context);
        // Staleness is judged on the stored current address, not on addressId; fresh data only
        // needs a widget redraw.
        Address address = AnalyticsManager.getInstance().getDataStore().findCurrentAddress();
        if (address != null && isStale(address.getWeatherEntity())) {
            fromLocation = true;
            busy = true;
            refreshWidget(addressId, appWidgetId);
        } else {
            loading = false;
            WidgetUpdater.updateWidgetById(context, appWidgetId);
        }
    }

    @Override
    public void onError2(Exception exc) {
        Logger2.debug("onDetectLocationFailure - appWidgetId: " + appWidgetId);
        // A location failure clears both flags, so the worker stops waiting.
        busy = false;
        loading = false;
    }

    @Override
    public void onSuccess(String s, long addressId) {
        Logger2.debug("onGetWeatherSuccess - appWidgetId: " + appWidgetId);
        WidgetPrefs.saveMapping(context, -101, addressId);
        WidgetUpdater.updateWidgetById(context, appWidgetId);
        busy = false;
        if (fromLocation) {
            loading = false;
        }
    }

    @Override
    public void onError(String s, long addressId) {
        Logger2.debug("onGetWeatherError - appWidgetId: " + appWidgetId);
        // Recording the failure lets the stale-data branch of refreshWidget hold off retrying.
        WidgetPrefs.markRefreshFailed(context, addressId);
        WidgetPrefs.saveMapping(context, -101, addressId);
        WidgetUpdater.updateWidgetById(context, appWidgetId);
        busy = false;
        if (fromLocation) {
            loading = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Logger2.info("\nWidgetDataService - onCreate instance " + hashCode());
        refresher = new LocationDetector(context, this);
    }

    @Override
    public void onDestroy() {
        // Drops pending main-thread tasks, including a delayed widget update that has not run yet.
        handler.removeCallbacksAndMessages(null);
        AnalyticsManager.getInstance().release(context);
        Logger2.info("\nWidgetDataService - onDestroy instance " + hashCode());
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Intents without the refresh key are ignored; missing ids read as 0 from the bundle.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("com.storevn.weather.forecast.WIDGET_REFRESH")) {
            return;
        }
        busy = true;
        // Reset for each work item, so the weather callbacks of a first pass leave loading for the
        // location callbacks to clear.
        fromLocation = false;
        BaseBundle extras = intent.getExtras();
        long addressId = extras.getLong("ADDRESS_ID");
        appWidgetId = extras.getInt("appWidgetId");
        Logger2.info("WidgetDataService - onHandleWork - appWidgetId: " + appWidgetId);
        refreshWidget(addressId, appWidgetId);
        // Keep the work alive until the asynchronous refresh has finished.
        while (busy || loading) {
            try {
                Thread.sleep(250L);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        Logger2.info("WidgetDataService - finish onHandleWork - appWidgetId: " + appWidgetId);
    }
}
