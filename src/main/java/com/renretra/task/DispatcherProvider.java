/*
 * Keeps one process-wide FirebaseJobDispatcher backed by GooglePlayDriver. initialize must run
 * before get, which JobExecutor calls whenever it schedules or cancels a job.
 */
package com.renretra.task;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

public class DispatcherProvider {

    /**
     * Assigned only by initialize and never cleared.
     */
    private static DispatcherProvider instance;

    private FirebaseJobDispatcher jobDispatcher;

    private static final String nullInstanceMessage = decode("");

    /**
     * The constructor is private, so instances come only from initialize.
     */
    private DispatcherProvider(Context context) {
        jobDispatcher = new FirebaseJobDispatcher(
                new GooglePlayDriver(context));
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String encoded) {
        // Uses the same per-character XOR over seven index-cycled keys, with its own key set.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 9;
                    break;
                case 4:
                    key = 12;
                    break;
                case 5:
                    key = 67;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static DispatcherProvider get() {
        boolean scheduleFlag = BaseTask.sScheduleFlag;
        // With sScheduleFlag false, this throws NullPointerException if initialize has not run;
        // with it true, the field is returned as it is.
        if (scheduleFlag || DispatcherProvider.instance != null) {
            return DispatcherProvider.instance;
        } else {
            throw new NullPointerException(nullInstanceMessage);
        }
    }

    public static void initialize(Context context) {
        boolean scheduleFlag = BaseTask.sScheduleFlag;
        // Locking on the class keeps two concurrent first calls from each creating a dispatcher.
        synchronized (DispatcherProvider.class) {
            // Later calls leave the existing instance in place, and no instance is created while
            // sScheduleFlag is true.
            if (!scheduleFlag && DispatcherProvider.instance == null) {
                DispatcherProvider.instance = new DispatcherProvider(context);
            }
        }
    }

    public FirebaseJobDispatcher getJobDispatcher() {
        return jobDispatcher;
    }
}
