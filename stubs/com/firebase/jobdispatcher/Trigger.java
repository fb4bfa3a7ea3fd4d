/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
