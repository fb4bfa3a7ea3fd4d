/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 * A load hands out "ad_num" campaigns (one unless asked); a view registered for a campaign
 * reports the impression, and its clicks.
 */
package com.mobvista.msdk.out;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                Object unit = properties.get("unit_id");
                if (unit == null || TextUtils.isEmpty(unit.toString())) {
                    listener.onAdLoadError("empty unit id");
                    return;
                }
                Object count = properties.get("ad_num");
                int number = count instanceof Integer ? (Integer) count : 1;
                List<Campaign> campaigns = new ArrayList<Campaign>();
                for (int i = 0; i < number; i++) {
                    campaigns.add(new Campaign(unit.toString()));
                }
                listener.onAdLoaded(campaigns, 0);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(campaign);
            }
        });
        listener.onLoggingImpression(0);
    }
}
