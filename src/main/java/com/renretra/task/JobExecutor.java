/*
 * Schedules and cancels network-constrained FirebaseJobDispatcher jobs that run TaskService, using
 * the dispatcher held by DispatcherProvider, so DispatcherProvider.initialize must have run first.
 * Both scheduling paths store the task name in the extras, build the job tag from the name plus a
 * suffix, replace any pending job with that tag, persist forever and retry linearly. One starts
 * within five seconds; the other fires near a given future time. Key names and suffixes come from
 * a table filled when the class loads.
 */
package com.renretra.task;

import android.os.Bundle;

import com.renretra.core.RenreTraPrefManager;
import com.renretra.service.TaskService;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class JobExecutor {

    public static int cancelJob(String tag) {
        FirebaseJobDispatcher dispatcher = DispatcherProvider
                .get().getJobDispatcher();
        // Returns the dispatcher's result code for the cancel request, matching the tag exactly as
        // passed.
        return dispatcher.cancel(tag);
    }

    public static void scheduleJobWithNetwork(String tag, Date date, Bundle jobExtras) {
        boolean scheduleFlag = BaseTask.sScheduleFlag;
        // With the flag false, null extras are replaced by an empty Bundle so the task name can be
        // stored.
        if (!scheduleFlag && jobExtras == null) {
            jobExtras = new Bundle();
        }
        // The bare tag goes into the extras so the service receiving the job can tell which task
        // it belongs to.
        jobExtras.putString(jobStrings[0], tag);
        FirebaseJobDispatcher dispatcher = DispatcherProvider
                .get().getJobDispatcher();
        int seconds;
        // setReplaceCurrent(true) means rescheduling the same task overwrites its pending job
        // instead of adding a second one.
        Job.Builder jobBuilder = dispatcher.newJobBuilder()
                .setService(TaskService.class)
                .setTag(tag + jobStrings[4])
                .setExtras(jobExtras)
                .setReplaceCurrent(true)
                .setLifetime(Lifetime.FOREVER)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK);
        Date now = new Date();
        // With the flag false, the date must be non-null and not in the past. Otherwise the method
        // throws NullPointerException after building the job but before scheduling it.
        if (scheduleFlag || date != null && date.getTime() >= now.getTime()) {
            // With the flag true, seconds holds only the comparison result (-1, 0 or 1), not a
            // duration.
            if (scheduleFlag)
                seconds = Long.compare(date.getTime(), now.getTime());
            else
                seconds = (int) TimeUnit.MILLISECONDS.toSeconds(date.getTime() - now.getTime());
            // This gives the trigger a ten-second window, so in the example the job may run
            // anywhere from 90 to 100 seconds later.
            int delta = seconds + 10;
            jobBuilder.setTrigger(Trigger.executionWindow(seconds, delta));
            // mustSchedule throws if the dispatcher rejects the job, rather than returning a
            // failure code.
            dispatcher.mustSchedule(jobBuilder.build());
            if (scheduleFlag) {
                // Flips the shared enabled flag that BaseTimerTask's constructor reads.
                RenreTraPrefManager.enabled = !RenreTraPrefManager.enabled;
            }
            return;
        }
        throw new NullPointerException(jobStrings[1]);
    }

    public static void startJobWithNetwork(String tag, Bundle jobExtras) {
        // Unlike scheduleJobWithNetwork, null extras are replaced here regardless of any flag.
        if (jobExtras == null)
            jobExtras = new Bundle();
        jobExtras.putString(jobStrings[2], tag);
        FirebaseJobDispatcher dispatcher = DispatcherProvider
                .get().getJobDispatcher();
        // The 0-to-5-second window lets the job run as soon as a network is available, within
        // about five seconds.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(TaskService.class)
                .setTag(tag + jobStrings[3])
                .setExtras(jobExtras)
                .setTrigger(Trigger.executionWindow(0, 5))
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build());
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String encoded) {
        // Uses the same index-modulo-7 XOR scheme, with this class's own seven keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 34;
                    break;
                case 4:
                    key = 51;
                    break;
                case 5:
                    key = 59;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    // Splits a packed string into length-prefixed segments and decodes each one.
    private static int unpack(String packed, int firstLength, String[] out, int index) {
        // Splits the string the same way as BaseTimerTask's unpack: a given first length, then one
        // length character before each further segment.
        int start = 0;
        int length = firstLength;
        while (true) {
            out[index++] = decode(packed.substring(start, start + length));
            start += length;
            if (start >= packed.length()) {
                return index;
            }
            length = packed.charAt(start);
            start++;
        }
    }

    private final static String[] jobStrings = new String[5];

    static {
        // The first call returns the next free slot, so the second packed string continues filling
        // jobStrings from there.
        int next = unpack("", 9, jobStrings, 0);
        unpack("", 2, jobStrings, next);
    }
}
