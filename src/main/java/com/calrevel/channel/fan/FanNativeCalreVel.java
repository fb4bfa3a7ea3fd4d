/*
 * Wraps a Facebook Audience Network native ad. load() creates a new NativeAd, forwards its click,
 * load, error and impression events to the listener, and starts loading. getNativeAd returns the
 * most recently created ad.
 */
package com.calrevel.channel.fan;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.options.FANNativeOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FanNativeCalreVel extends GenericAd<MatrixNativeAdListener> {

    private NativeAd nativeAd;

    public FanNativeCalreVel(Context context, FANNativeOptions options, MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void load() {

        try {
            // Each load replaces the previous NativeAd, and getNativeAd returns the new one even
            // before it finishes loading.
            nativeAd = new NativeAd(getContext(), getAdUnitId());

            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                    if (getListener() != null) {
                        getListener().onAdClicked(FanNativeCalreVel.this);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (getListener() != null) {
                        getListener().onAdLoaded(FanNativeCalreVel.this);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (getListener() != null) {
                        // The SDK's message and code are passed on unchanged. The channel is null
                        // unless setChannel was called first.
                        getListener().onAdFailedToLoad(FanNativeCalreVel.this, channel, adError.getErrorMessage(), adError.getErrorCode());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    if (getListener() != null) {
                        getListener().onAdImpression(FanNativeCalreVel.this);
                    }
                }
            });

            nativeAd.loadAd();

        } catch (Exception e) {
            // Setup failures are only logged, and the listener is not told.
            e.printStackTrace();
        }

    }
}
