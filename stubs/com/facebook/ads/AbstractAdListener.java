/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 */
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
