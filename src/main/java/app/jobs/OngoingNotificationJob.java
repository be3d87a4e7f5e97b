/*
 * Keeps the ongoing notification service running. schedule and cancel choose the mechanism by
 * platform level. From Android 12 (API S) on they delegate to OngoingNotificationWork; below that
 * they use a periodic job under job_ongoing_notification_tag, which AppJobCreator maps back to
 * this class. Each run of that job starts the service if the preference is on and the service is
 * not already running.
 */
package app.jobs;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.jobs.schedule.OngoingNotificationWork;
import com.studio.weather.forecast.services.OngoingNotificationService;

import app.settings.AppPreferences;
import utils.DateFormatUtils;
import utils.Logger2;

import java.util.concurrent.TimeUnit;

public class OngoingNotificationJob extends Job {
    public static void schedule(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                OngoingNotificationWork.scheduleWork(context);
            } else {
                // Runs every 30 minutes with a 5-minute flex. setUpdateCurrent replaces a pending
                // request with the same tag instead of adding a second one.
                new JobRequest.Builder("job_ongoing_notification_tag")
                        .setPeriodic(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(5))
                        .setUpdateCurrent(true)
                        .build()
                        .schedule();
            }
        } catch (Exception ex) {
            // Failures are only printed, so callers never see them.
            ex.printStackTrace();
        }
    }

    public static void cancel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                OngoingNotificationWork.cancelWork(context);
            } else {
                JobManager.instance().cancelAllForTag("job_ongoing_notification_tag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Logger2.log("");

        Context context = getContext();

        if (AppPreferences.isOngoingNotificationEnabled(context)) {
            // Avoids starting a second instance of the service. The job returns SUCCESS whether or
            // not it started anything.
            if (!DateFormatUtils.isServiceRunning(context, OngoingNotificationService.class)) {
                OngoingNotificationService.startServiceOnMainThread(context);
            }
        }

        return Result.SUCCESS;
    }
}
