/*
 * Job proxy for API 24 and up, built on JobProxy21. Its scheduled check turns any exception into
 * false. It logs when periodic flex support is requested even though flex is supported at this
 * level. NOT_ROAMING maps to 3 and other network types go to the superclass. Periodic jobs are
 * built with both an interval and a flex window.
 */
package app.jobs2;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.JobProxy21;

@TargetApi(Build.VERSION_CODES.N)
public class JobProxy24 extends JobProxy21 {

    public JobProxy24(Context context) {
        this(context, "JobProxy24");
    }

    public JobProxy24(Context context, String tag) {
        super(context, tag);
    }


    @Override
    public boolean isPlatformJobScheduled(JobRequest request) {
        // Any exception during the pending-job lookup counts as not scheduled.
        try {
            JobInfo jobInfo = j().getPendingJob(request.o());
            return k(jobInfo, request);
        } catch (Exception e) {
            b.f(e);
            return false;
        }
    }

    @Override
    public void plantPeriodicFlexSupport(JobRequest request) {
        b.j("plantPeriodicFlexSupport called although flex is supported");
        super.plantPeriodicFlexSupport(request);
    }

    @Override
    protected int convertNetworkType(JobRequest.NetworkType networkType) {
        switch (networkType) {
            case NOT_ROAMING:
                return 3;

            default:
                return super.convertNetworkType(networkType);
        }
    }

    @Override
    protected JobInfo.Builder i(JobInfo.Builder builder, long intervalMs, long flexMs) {
        // JobInfo.Builder.setPeriodic with an interval and a flex argument exists from API 24,
        // which matches this class's target level.
        return builder.setPeriodic(intervalMs, flexMs);
    }

}
