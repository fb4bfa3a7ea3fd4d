package com.brinedor.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's heartbeat: at most one a day is reported to analytics, with whether push is on.
 */
public class HeartBeatAsyncTask {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static void beat(Context context, boolean pushEnabled) {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("HeartBeat", Context.MODE_PRIVATE);
        if (now - prefs.getLong("lastBeat", 0) < DAY) {
            return;
        }
        prefs.edit().putLong("lastBeat", now).apply();
        Map<String, String> params = new HashMap<String, String>();
        params.put("push", String.valueOf(pushEnabled));
        FlurryAgent.logEvent("HeartBeat", params);
    }
}
