package com.brinedor.ad;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Sends the app's events to Fabric's Answers, and its caught errors to Crashlytics.
 */
public class StaticFlurryEvent {

    public static void logFabricEvent(String eventName) {
        Answers.getInstance().logCustom(new CustomEvent(eventName));
    }

    public static void logFabricEvent(String eventName, String key, String value) {
        Answers.getInstance().logCustom(new CustomEvent(eventName).putCustomAttribute(key, value));
    }

    public static void logThrowable(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /** Events that carry a country are logged for every known country. */
    public static boolean isFabricLogCountry(String country) {
        return !TextUtils.isEmpty(country);
    }
}
