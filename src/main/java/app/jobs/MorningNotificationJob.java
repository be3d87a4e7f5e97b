/*
 * Daily morning job that logs its run and enqueues the daily-notification data work only while
 * daily notifications are enabled. When they are off it returns CANCEL, so the library stops
 * rescheduling it for later days.
 */
package app.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.studio.weather.forecast.jobs.works.GetDataDailyNotificationWork;

import app.settings.AppPreferences;
import utils.Logger2;

public class MorningNotificationJob extends DailyJob {
    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {

        Logger2.log("job_morning_notification");

        if (AppPreferences.isDailyNotificationEnabled(getContext())) {
            GetDataDailyNotificationWork.enqueue(getContext());

            return DailyJobResult.SUCCESS;
        } else {
            return DailyJobResult.CANCEL;
        }
    }
}
