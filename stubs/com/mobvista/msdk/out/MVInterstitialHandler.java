/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 */
package com.mobvista.msdk.out;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;
import java.util.Map;

public class MVInterstitialHandler {

    private final Context context;
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
        this.context = context;
        Object unit = properties.get("unit_id");
        this.unitId = unit == null ? null : unit.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onInterstitialLoadFail("empty unit id");
                } else {
                    loaded = true;
                    listener.onInterstitialLoadSuccess();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onInterstitialShowFail("no ad loaded");
            return;
        }
        loaded = false;
        listener.onInterstitialShowSuccess();
        StandInAds.showInterstitial(context, unitId, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialClosed();
            }
        });
    }
}
