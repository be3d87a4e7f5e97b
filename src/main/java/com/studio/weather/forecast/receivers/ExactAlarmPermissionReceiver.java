/*
 * Re-arms notifications when this broadcast arrives. Daily alarms are rescheduled and the tomorrow
 * notification is refreshed only when their settings are on. The bad-weather warning is scheduled
 * on every broadcast, whatever the settings.
 */
package com.studio.weather.forecast.receivers;

import app.notification.DailyNotificationScheduler;
import app.notification.NotificationCenter;

import app.settings.AppPreferences;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPreferences.isDailyNotificationEnabled(context)) {
            DailyNotificationScheduler.rescheduleDailyNotifications(context);
        }
        if (AppPreferences.isTomorrowNotificationEnabled(context)) {
            NotificationCenter.updateTomorrowNotification(context);
        }
        NotificationCenter.scheduleBadWeatherWarningNotification(context);
    }
}
