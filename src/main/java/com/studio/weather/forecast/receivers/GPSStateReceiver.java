/*
 * Responds to every broadcast it receives by enqueuing one background run of UpdateDataWork
 * through WorkManager.
 */
package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.studio.weather.forecast.jobs.works.UpdateDataWork;

public class GPSStateReceiver extends BroadcastReceiver {

    /**
     * The intent is never read, and the request has no unique name, so several broadcasts in a row
     * each queue their own update run.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Location provider state changed, so refresh the weather data.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(UpdateDataWork.class));
    }
}
