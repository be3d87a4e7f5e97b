/*
 * On any broadcast, enqueues the settings-check work and logs any exception from enqueueing
 * instead of letting it escape the receiver.
 */
package com.studio.weather.forecast.receivers;

import utils.Logger2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.jobs.works.CheckSettingsWork;

public class BootUpReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        try {
            CheckSettingsWork.enqueue(context);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
