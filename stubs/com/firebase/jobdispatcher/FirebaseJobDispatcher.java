/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** A job whose tag is already pending replaces it only when it asks to. */
    public void mustSchedule(Job job) {
        if (!job.shouldReplaceCurrent() && GooglePlayDriver.isPending(job.getTag())) {
            return;
        }
        driver.schedule(job);
    }

    public int cancel(String tag) {
        return driver.cancel(tag);
    }
}
