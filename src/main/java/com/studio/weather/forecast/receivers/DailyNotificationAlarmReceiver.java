/*
 * Handles the daily notification alarm. Each broadcast's action is logged. Only when daily
 * notifications are enabled does it queue the work that fetches notification data and then
 * schedule the daily alarms again.
 */
package com.studio.weather.forecast.receivers;

import app.notification.DailyNotificationScheduler;

import app.settings.AppPreferences;

import utils.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.jobs.works.GetDataDailyNotificationWork;

public class DailyNotificationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        Logger2.info("DailyNotificationAlarmReceiver - " + intent.getAction());
        if (AppPreferences.isDailyNotificationEnabled(context)) {
            GetDataDailyNotificationWork.enqueue(context);
            DailyNotificationScheduler.scheduleAllDailyNotifications(context);
        }
    }
}
