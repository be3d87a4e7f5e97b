/*
 * Keeps an ongoing-notification service going through a periodic WorkManager job named
 * "OngoingNotificationWork". scheduleWork first cancels any existing job, then enqueues a
 * 30-minute periodic request only while the preference is on. Each run of doWork starts the
 * service if it is not running, sends it a refresh broadcast if it is, and cancels the job from
 * inside its own run once the preference has been turned off.
 */
package com.studio.weather.forecast.jobs.schedule;

import app.settings.AppPreferences;

import utils.DateFormatUtils;
import utils.Logger2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.forecast.services.OngoingNotificationService;

import java.util.concurrent.TimeUnit;

public class OngoingNotificationWork extends Worker {
    public OngoingNotificationWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void cancelWork(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork("OngoingNotificationWork");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scheduleWork(Context context) {
        // Cancelling first means that with the preference off, scheduleWork just removes the job.
        cancelWork(context);
        try {
            if (AppPreferences.isOngoingNotificationEnabled(context)) {
                // No constraints are set, so runs are not held back by network state.
                PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(OngoingNotificationWork.class, 30L, TimeUnit.MINUTES).build();
                // UPDATE keeps a job already enqueued under this name and applies the new request
                // to it.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                        "OngoingNotificationWork",
                        ExistingPeriodicWorkPolicy.UPDATE,
                        workRequest
                );
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }

    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.logInfo("OngoingNotificationWork");

        Context context = getApplicationContext();
        // Check if the service is already running
        if (AppPreferences.isOngoingNotificationEnabled(context)) {
            // Reached only with the preference on; with it off, the else branch below cancels this
            // periodic job.
            boolean isServiceRunning = DateFormatUtils.isServiceRunning(context, OngoingNotificationService.class);
            if (!isServiceRunning) {
                OngoingNotificationService.startServiceOnMainThread(context);
            } else OngoingNotificationService.sendRefreshBroadcast(context);

        } else cancelWork(context);

        // Success is returned on every branch, so WorkManager never retries a run.
        return Result.success();
    }
}
