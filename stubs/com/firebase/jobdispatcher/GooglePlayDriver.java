/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * This driver keeps one pending run per tag, for every dispatcher of the process; when the
 * window opens it starts the job's JobService and hands it the job.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {

    /** Each pending run has a handler of its own, so cancelling it removes that run alone. */
    private static final Map<String, Handler> pending = new HashMap<String, Handler>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void schedule(final Job job) {
        cancel(job.getTag());
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GooglePlayDriver.this) {
                    pending.remove(job.getTag());
                }
                JobService.start(context, job, GooglePlayDriver.this);
            }
        };
        pending.put(job.getTag(), handler);
        handler.postDelayed(run, Math.max(0, job.getDelaySeconds()) * 1000L);
    }

    @Override
    public synchronized int cancel(String tag) {
        Handler handler = pending.remove(tag);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    static synchronized boolean isPending(String tag) {
        return pending.containsKey(tag);
    }
}
