/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
