/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 */
package com.facebook.ads;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "empty placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        StandInAds.showInterstitial(context, placementId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
