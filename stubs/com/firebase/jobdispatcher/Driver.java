/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * A driver schedules and cancels jobs for the dispatcher.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    void schedule(Job job);

    int cancel(String tag);
}
