/*
 * Refreshes the weather of every active address in turn and, when current location is enabled and
 * the device is online, re-detects the current location alongside. doWork sets up the shared
 * AnalyticsManager, collects the address ids and starts a chain. In that chain each WeatherLoader
 * callback, success or error, loads the next address. working clears when the ids run out, and
 * locating clears in either location callback. doWork spins until both are false and then returns
 * success, failing only when there is no data store.
 */
package com.studio.weather.forecast.jobs.works;

import app.common.LocaleHelper;
import app.common.WeatherUtils;

import app.location.LocationCallback;
import app.location.LocationDetector;

import app.settings.AppPreferences;

import app.weather2.WeatherLoader;

import data.AnalyticsManager;

import listener.WeatherListener;

import utils.Logger2;
import network.NetworkStateHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

public class UpdateDataWork extends Worker {
    /**
     * Position in addressIds; nextAddress advances it on every call, even one that fails or
     * returns null.
     */
    private volatile int addressIndex = 0;
    private List<Long> addressIds;
    private volatile boolean working = false;
    private volatile boolean locating = false;
    private AnalyticsManager dataSource;
    private Context appContext;

    public UpdateDataWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger2.logInfo("UpdateDataWork - doWork");
        if(appContext == null){
           appContext = getApplicationContext();
        }
        AnalyticsManager.getInstance().init(appContext);
        dataSource = AnalyticsManager.getInstance();
        if (dataSource.getDataStore() == null) return ListenableWorker.Result.failure();

        // Set before loadAddressIds, which clears it itself when there is no active address or
        // when the chain ends.
        working = true;
        loadAddressIds();
        if (AppPreferences.isCurrentLocationEnabled(appContext) && NetworkStateHelper.getInstance(appContext).isConnected()) {
            // Set before detection starts, so a callback fired during detectCurrentLocation is not
            // overwritten.
            locating = true;
            LocationDetector detector = new LocationDetector(appContext, new LocationCallback() {
                @Override
                public void onAddressFound(long addressId) {
                    locating = false;
                }

                @Override
                public void onError2(Exception e) {
                    locating = false;
                }
            });
            // The detector works on the same AnalyticsManager instance the worker just
            // initialised.
            detector.setRepository(dataSource);
            detector.detectCurrentLocation(appContext);
        }
        // Block until the updates have finished
        while (working || locating) {
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Example: ids [4, 9] load 4, then 9, then yield null with the index at 3. The first branch
     * takes the first active address; on an empty list get(0) throws, which is logged and yields
     * null.
     */
    private Address nextAddress() {
        Address outAddress = null;
        try {
            if (addressIds.isEmpty() && addressIndex == 0) {
                outAddress = dataSource.getDataStore().listActiveAddresses().get(0);
            } else if (!addressIds.isEmpty() && addressIndex < addressIds.size()) {
                outAddress = dataSource.getDataStore().loadAddress(addressIds.get(addressIndex));
            }
        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            addressIndex++;
        }
        return outAddress;
    }

    private void updateNextAddress() {
        Address address = nextAddress();
        if (address != null) {
            WeatherLoader loader = new WeatherLoader(LocaleHelper.applySavedLanguage(appContext), new WeatherListener() {
                @Override
                public void onSuccess(String weatherJson, long addressId) {
                    updateNextAddress();
                }

                @Override
                public void onError(String message, long addressId) {
                    updateNextAddress();
                }
            });
            loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (addressIndex < addressIds.size() && !addressIds.isEmpty()) {
            updateNextAddress();
        } else {
            working = false;
        }
    }

    /**
     * Ids follow the store's list order; with no active address no weather load starts.
     */
    private void loadAddressIds() {
        addressIds = new ArrayList<>();
        List<Address> addresses = dataSource.getDataStore().listActiveAddresses();
        if (WeatherUtils.isEmptyList(addresses)) {
            working = false;
            return;
        }
        for (Address address : addresses) {
            addressIds.add(address.getId());
        }
        updateNextAddress();
    }
}
