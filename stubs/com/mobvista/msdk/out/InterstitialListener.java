/*
 * Stand-in for the MobVista SDK (com.mobvista.msdk, not served by any registry here): a plain
 * stand-in. A load reports on the main thread a plain ad built from its own unit id, or an error
 * for an empty unit id; shows, impressions and clicks report through the listener the code hands
 * in.
 */
package com.mobvista.msdk.out;

public interface InterstitialListener {

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String errorMsg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String errorMsg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
