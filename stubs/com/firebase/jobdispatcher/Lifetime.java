/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * The stand-in keeps jobs for the life of the process whatever the lifetime says.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;
}
