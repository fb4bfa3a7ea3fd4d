/*
 * Optional bridge to Firebase Analytics through reflection, so code that logs events still runs
 * when that library is absent. A single lazily created instance looks up the class by name once.
 * Each logEvent call resolves getInstance and logEvent again before invoking them.
 */
package com.norvarix.market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public final class FirebaseAnalytics {
    /**
     * volatile so the double-checked lock in get() publishes a fully built instance.
     */
    private static volatile FirebaseAnalytics instance;
    private Context context;
    private Class analyticsClass;

    private FirebaseAnalytics(Context context) {
        this.context = context;
        // Null when the class cannot be loaded; logEvent then only writes an error line.
        this.analyticsClass = loadAnalyticsClass();
    }

    private Class loadAnalyticsClass() {
        Class clz = null;

        try {
            clz = context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
        } catch (Exception ignore) {
        }

        return clz;
    }

    public static FirebaseAnalytics get(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    // The first caller's context is kept for the life of the process, and contexts
                    // from later calls are ignored.
                    instance = new FirebaseAnalytics(context);
                }
            }
        }

        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (analyticsClass == null) {
            Log.e("AppUpdater", "Can not find FirebaseAnalytics service.");
        } else {
            try {
                Method getInstanceMethod = analyticsClass.getMethod("getInstance", Context.class);

                Object firebaseAnalyticServiceInstance = getInstanceMethod.invoke(null, context);

                // Resolved on the runtime class of the returned instance.
                Method logEventMethod = firebaseAnalyticServiceInstance.getClass().getMethod("logEvent", String.class, Bundle.class);

                logEventMethod.invoke(firebaseAnalyticServiceInstance, name, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
