package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own usage report: whether the user is new, and the push tokens, sent to analytics
 * when the home page shows.
 */
public class FotoCustomReport {

    public static String xgToken = "";
    public static String googleToken = "";
    private static boolean newUser;

    /** The first start of the app marks a new user. */
    public static void CheckIfNewUserAtVeryStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FotoCustomReport", Context.MODE_PRIVATE);
        newUser = !prefs.contains("firstStart");
        if (newUser) {
            prefs.edit().putLong("firstStart", System.currentTimeMillis()).apply();
        }
    }

    public static void StartReportDataInMainActivity(Activity activity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newUser", String.valueOf(newUser));
        params.put("push", googleToken.length() > 0 || xgToken.length() > 0 ? "registered" : "none");
        FlurryAgent.logEvent("HomeReport", params);
    }
}
