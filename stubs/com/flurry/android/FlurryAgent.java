/*
 * Stand-in for com.flurry.android.FlurryAgent (analytics, not served by any registry here): a
 * plain stand-in that logs what it gets and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init " + apiKey);
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.i(TAG, "setReportLocation " + reportLocation);
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + eventId + " " + parameters);
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.i(TAG, "onError " + errorId + " " + message + " " + errorClass);
    }

    public static void onPageView() {
        Log.i(TAG, "onPageView");
    }
}
