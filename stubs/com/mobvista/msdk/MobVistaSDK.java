/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 * Starting it logs the app id and key it is started with.
 */
package com.mobvista.msdk;

import adstandin.StandInAds;
import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        Log.i("MobVistaSDK", "init " + configuration);
    }

    public void initAsync(final Map<String, String> configuration, final Context context) {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                init(configuration, context);
            }
        });
    }
}
