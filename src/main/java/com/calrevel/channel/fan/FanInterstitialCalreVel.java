/*
 * Wraps a Facebook Audience Network interstitial for one placement id. load() creates a new
 * InterstitialAd and attaches a listener that forwards clicks, loads, errors, dismissals and
 * logged impressions to the caller's listener, then starts loading. show() displays the ad only
 * after the SDK reports it loaded. Of the options, only the id and the enabled flag are read.
 */
package com.calrevel.channel.fan;

import android.content.Context;

import com.calrevel.interstitial.MatrixGenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.interstitial.options.FANInterstitialOptions;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

public class FanInterstitialCalreVel extends MatrixGenericInterstitialAd<MatrixInterstitialAdListener> {

    private InterstitialAd interstitialAd;

    public FanInterstitialCalreVel(Context context, FANInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void load() {

        try {

            // Each load replaces the previous ad object and its listener, so events from an
            // earlier ad are no longer forwarded through this field.
            interstitialAd = new InterstitialAd(getContext(), getAdUnitId());
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);

                    if (getListener() != null) {
                        getListener().onAdClicked(FanInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                    if (getListener() != null) {
                        getListener().onAdLoaded(FanInterstitialCalreVel.this);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);

                    if (getListener() != null) {
                        // Errors carry the SDK's own message and code, whereas the AdMob wrappers
                        // send an empty message. The channel is null unless setChannel ran first.
                        getListener().onAdFailedToLoad(FanInterstitialCalreVel.this, channel, adError.getErrorMessage(), adError.getErrorCode());
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);

                    if (getListener() != null) {
                        getListener().onAdDismissed(FanInterstitialCalreVel.this);
                    }

                }

                // Impressions are reported when the SDK logs one, not when the ad is shown.
                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);

                    if (getListener() != null) {
                        getListener().onAdImpression(FanInterstitialCalreVel.this);
                    }
                }
            });

            interstitialAd.loadAd();

        } catch (Exception e) {
            // A failure while creating or starting the ad is only logged, and the listener is not
            // told.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {

        try {
            // Does nothing if load was never called, is still pending, or failed.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
