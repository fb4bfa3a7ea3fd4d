/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 */
package com.google.android.gms.ads;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdImpression();
        StandInAds.showInterstitial(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
