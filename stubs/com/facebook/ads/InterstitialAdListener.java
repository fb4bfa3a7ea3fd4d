/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
