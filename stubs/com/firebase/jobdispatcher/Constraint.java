/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * The stand-in treats the network as always there.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;
}
