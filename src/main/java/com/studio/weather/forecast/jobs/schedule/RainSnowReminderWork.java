/*
 * Periodic WorkManager job named "RainSnowReminderWork" that, every 30 minutes while a network is
 * connected, enqueues the one-time GetDataRainSnowWork fetch as long as the rain/snow alarm
 * preference is on. When the preference is off, the next run cancels the periodic job instead.
 * scheduleWork itself does not check the preference; each run does.
 */
package com.studio.weather.forecast.jobs.schedule;

import app.settings.AppPreferences;

import utils.Logger2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.forecast.jobs.works.GetDataRainSnowWork;

import java.util.concurrent.TimeUnit;

public class RainSnowReminderWork extends Worker {

    public RainSnowReminderWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleWork(Context context) {
        try {
            // The connected-network constraint holds runs back while the device is offline.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RainSnowReminderWork.class, 30L, TimeUnit.MINUTES)
                    .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build();
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork("RainSnowReminderWork", ExistingPeriodicWorkPolicy.REPLACE, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelWork(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork("RainSnowReminderWork");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.logInfo("RainSnowReminderWork");
        Context context = this.getApplicationContext();
        if (AppPreferences.isRainSnowAlarmEnabled(context)) {
            GetDataRainSnowWork.enqueue(context);
        } else cancelWork(context);
        // Success is returned on both branches, so WorkManager never retries a run.
        return Result.success();
    }

}
