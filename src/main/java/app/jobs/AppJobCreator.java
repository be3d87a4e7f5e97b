/*
 * Factory the job library calls to turn a stored tag back into a job. Each known tag gets a fresh
 * instance, and any other tag returns null, so no job runs for it.
 */
package app.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {
    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // Tags must match those given to JobRequest.Builder at scheduling time exactly, character
        // for character.
        switch (tag) {
            case "job_ongoing_notification_tag":
                return new OngoingNotificationJob();
            case "job_severe_alerts_tag":
                return new SevereAlertJob();
            case "job_rain_snow_reminder_tag":
                return new RainSnowReminderJob();
            case "job_afternoon_notification":
                return new AfternoonNotificationJob();
            case "job_morning_notification":
                return new MorningNotificationJob();
            default:
                return null;
        }
    }
}
