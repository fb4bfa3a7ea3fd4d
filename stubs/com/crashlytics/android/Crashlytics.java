/*
 * Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not served by any registry
 * here): a plain stand-in that logs what it gets and sends nothing.
 */
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
