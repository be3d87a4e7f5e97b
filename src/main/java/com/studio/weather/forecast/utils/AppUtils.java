package com.studio.weather.forecast.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.billing.NetworkStateHelper;
import app.notification.OngoingNotificationHelper;
import app.settings.AppPreferences;
import app.weather.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import data.AnalyticsManager;

import java.util.List;

public class AppUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isNotPremium(Context context) {
        return !NetworkStateHelper.getInstance(context).isPremium();
    }

    public static Intent createMainActivityIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static int getDefaultPendingIntentFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    public static int getImmutableFlag() {
        return PendingIntent.FLAG_IMMUTABLE;
    }

    public static int getPendingIntentFlag(int flag) {
        return flag | PendingIntent.FLAG_IMMUTABLE;
    }

    /** The address with this id, else the first active address, else null. */
    public static Address findAddress(Context context, long addressId) {
        WeatherDataStore store = AnalyticsManager.getInstance().getDataStore();
        Address address = addressId == -1L ? null : store.loadAddress(addressId);
        if (address != null) return address;
        List<Address> addresses = store.listActiveAddresses();
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
    }

    /** Enables the view, or disables and dims it to half opacity. */
    public static void setViewEnabledWithAlpha(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Redraws the ongoing notification after new weather arrives, when it is switched on. */
    public static void checkAndRefreshOnGoingNotification(Context context, long addressId) {
        if (AppPreferences.isOngoingNotificationEnabled(context))
            OngoingNotificationHelper.startOngoingNotification(context);
    }
}
