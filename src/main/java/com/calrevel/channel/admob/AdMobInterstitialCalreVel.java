/*
 * Wraps a Google Mobile Ads interstitial for one ad unit. The constructor builds a single
 * AdRequest carrying the test devices from the options, and every load() reuses it. load() makes a
 * fresh InterstitialAd and attaches a listener that forwards SDK events to the caller's listener.
 * show() displays the ad only after the SDK reports it loaded.
 */
package com.calrevel.channel.admob;

import android.content.Context;

import com.calrevel.interstitial.MatrixGenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.interstitial.options.AdMobInterstitialOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class AdMobInterstitialCalreVel extends MatrixGenericInterstitialAd<MatrixInterstitialAdListener> {

    private InterstitialAd interstitialAd;
    private AdRequest.Builder requestBuilder = new AdRequest.Builder();
    private AdRequest adRequest;

    public AdMobInterstitialCalreVel(Context context, AdMobInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);

        // Test devices have to be added before build() below, because the built request is what
        // every load sends.
        addTestDevices(options.getDeviceList(), requestBuilder);

        adRequest = requestBuilder.build();
    }

    /**
     * A null or empty list adds nothing. Each id is added on its own, so an id that throws is
     * logged and the remaining ids are still added.
     */
    private void addTestDevices(List<String> list, AdRequest.Builder builder) {
        if (list != null && !list.isEmpty()) {
            for (String deviceID : list) {
                try {
                    builder.addTestDevice(deviceID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void load() {

        try {

            // Each call replaces the previous InterstitialAd, so show() and getInterstitialAd only
            // reach the most recent one.
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getAdUnitId());
            interstitialAd.setAdListener(new AdMobInterstitialAdListener());

            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            // Setup errors are only logged, and the listener is not told.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {

        try {
            // Calling show before a load finishes, after it failed, or before any load does
            // nothing.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AdMobInterstitialAdListener extends AdListener {

        @Override
        public void onAdClosed() {

            if (getListener() != null) {
                getListener().onAdDismissed(AdMobInterstitialCalreVel.this);
            }

            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);

            if (getListener() != null) {
                // The SDK gives only an int code, so the message is empty. The channel is whatever
                // setChannel last stored.
                getListener().onAdFailedToLoad(AdMobInterstitialCalreVel.this, channel, "", i);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();

            if (getListener() != null) {
                getListener().onAdImpression(AdMobInterstitialCalreVel.this);
            }
        }

        @Override
        public void onAdLeftApplication() {

            if (getListener() != null) {
                // Leaving the app is reported to the listener as a click.
                getListener().onAdClicked(AdMobInterstitialCalreVel.this);
            }

            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (getListener() != null) {
                getListener().onAdLoaded(AdMobInterstitialCalreVel.this);
            }
        }
    }

}
