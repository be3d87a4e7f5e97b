/*
 * One-time WorkManager job that runs BaseApplication.initAll with the application context on
 * WorkManager's worker thread. enqueue adds a new unnamed request each time it is called, so
 * repeated calls can queue several runs.
 */
package com.studio.weather.forecast.jobs.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.studio.weather.forecast.BaseApplication;

public class CheckSettingsWork extends Worker {

    private Context appContext;

    public CheckSettingsWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context.getApplicationContext();

    }

    public static void enqueue(Context context) {

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckSettingsWork.class)
                .build();
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Falls back to the worker's own application context if the one stored in the constructor
        // is null.
        if (appContext == null) appContext = getApplicationContext();

        BaseApplication.initAll(appContext);
        return Result.success();
    }

}
