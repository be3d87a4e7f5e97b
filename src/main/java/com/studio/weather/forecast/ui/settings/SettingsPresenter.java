/*
 * Runs the settings screen's location step and restarts the app once an address is found.
 * requestLocationPermission starts detection with this presenter as the LocationCallback.
 * onAddressFound then refreshes the language title and address subtitle and shows a blocking
 * dialog. After three seconds, restartApp refreshes the notification and widgets and relaunches
 * MainActivity as a fresh task. View updates are skipped while no view is attached.
 */
package com.studio.weather.forecast.ui.settings;

import ads.AdsManagerProvider;

import app.location.LocationCallback;
import app.location.LocationDetector;
import app.common.LocaleHelper;

import app.notification.OngoingNotificationHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.BasePresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;

import contract.SettingsView;

import data.AnalyticsManager;
import app.settings.AppPreferences;
import app.widget.WidgetUpdater;

public class SettingsPresenter extends BasePresenter<SettingsView> implements LocationCallback {

    /**
     * Created on the first detection request and then reused, so later requests can see whether a
     * detection is still running.
     */
    private LocationDetector locationHelper;

    SettingsPresenter(Context context) {
        super(context);
    }


    @Override
    public void onAddressFound(long addressId) {
        refreshLanguageLabel();

        // The dialog cannot be closed by back or an outside touch, so it stays up until restartApp
        // dismisses it.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                .content(R.string.settings_restart_with_location_update_message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();

        AnalyticsManager.getInstance().getDataStore().resetWeatherUpdated();

        // A Handler built without a Looper posts to the calling thread's looper; restartApp runs
        // there after 3000 ms and receives the dialog so it can close it.
        new Handler().postDelayed(() -> restartApp(progressDialog), 3000L);
    }

    /**
     * Detection errors are dropped here: no dialog is shown and no restart happens.
     */
    @Override
    public void onError2(Exception error) {
    }

    @SuppressLint("CheckResult")
    void requestLocationPermission() {
        if (locationHelper == null) {
            locationHelper = new LocationDetector(context, this);
            // Ties the detector's work to the presenter's lifecycleHelper.
            locationHelper.setDisposables(lifecycleHelper);
        }
        // Returns early while a detection is in progress, so repeated taps never start a second,
        // overlapping detection.
        if (locationHelper.isDetectingNow()) {
            return;
        }
        locationHelper.detectCurrentLocation(context);
    }


    /**
     * Refreshes the subtitle as well, and sets the title to the display name of the current
     * resource locale's language (for example "English").
     */
    public void refreshLanguageLabel() {
        if (getView() != null) {
            refreshCurrentAddress();
            getView().setTitleText(LocaleHelper.getLocale(context.getResources()).getDisplayLanguage());
        }
    }

    public void refreshCurrentAddress() {
        if (!isViewAttached()) {
            return;
        }
        long currentLocationId = AppPreferences.getDailyWeatherNewsLocation(context);
        Address currentAddress = AnalyticsManager.getInstance().getDataStore().loadAddress(currentLocationId);
        // A missing address or one marked as the current address shows the generic "current
        // location" text; any other address shows its stored name.
        if (currentAddress == null || currentAddress.isCurrentAddress()) {
            getView().setSubtitleText(context.getString(R.string.current_location));
        } else {
            getView().setSubtitleText(currentAddress.getAddressName());
        }
    }

    private void restartApp(MaterialDialog progressDialog) {
        progressDialog.dismiss();
        // The ongoing notification is started again only when its preference is on.
        if (AppPreferences.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.startOngoingNotification(context);
        }
        WidgetUpdater.refreshAllWidgets(context);
        AdsManagerProvider.getInstance().setAppRestarting(true);
        //restart app
        Intent i = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes the existing task, so MainActivity becomes
        // the root of a new task; NEW_TASK is also needed when the context is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }
}
