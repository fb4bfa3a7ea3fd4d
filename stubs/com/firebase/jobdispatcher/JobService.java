/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * The Service a job runs in: started for each run, told the job through onStartJob, and
 * destroyed once the job is finished.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    private Driver driver;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** Ends the run; a job that needs rescheduling runs again after its retry back-off. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (needsReschedule) {
            ((Job) job).retryLater(driver);
        }
        onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void start(Context context, Job job, Driver driver) {
        JobService service;
        try {
            service = job.getService().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + job.getService(), e);
        }
        service.driver = driver;
        service.attachBaseContext(context);
        service.onCreate();
        if (!service.onStartJob(job)) {
            service.onDestroy();
        }
    }
}
