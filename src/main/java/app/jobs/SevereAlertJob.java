/*
 * Periodically triggers the severe-alerts fetch. From Android 12 (API S) on, schedule and cancel
 * delegate to SevereAlertWork. Below that, a periodic job under job_severe_alerts_tag is used, and
 * each run enqueues GetDataSevereAlertsWork while severe alerts are enabled. Scheduling exceptions
 * are not caught here.
 */
package app.jobs;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.studio.weather.forecast.jobs.schedule.SevereAlertWork;
import com.studio.weather.forecast.jobs.works.GetDataSevereAlertsWork;

import app.settings.AppPreferences;
import utils.Logger2;

import java.util.concurrent.TimeUnit;

public class SevereAlertJob extends Job {

    public static void schedule(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SevereAlertWork.scheduleWork(context);
        } else {
            // Runs every 30 minutes with a 5-minute flex, only when connected. setUpdateCurrent
            // replaces any pending request under this tag.
            new JobRequest.Builder("job_severe_alerts_tag")
                    .setPeriodic(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(5))
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        }
    }

    public static void cancel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SevereAlertWork.cancelWork(context);
        } else {
            JobManager.instance().cancelAllForTag("job_severe_alerts_tag");
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Logger2.log("");

        if (AppPreferences.isSevereAlertsEnabled(getContext())) {
            GetDataSevereAlertsWork.enqueue(getContext());
            return Result.SUCCESS;
        } else {
            // Reports FAILURE rather than CANCEL when the preference is off.
            return Result.FAILURE;
        }
    }
}
