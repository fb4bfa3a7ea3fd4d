/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 * A loader hands out one ad of the first format it was asked for: app install, else content.
 */
package com.google.android.gms.ads;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                AdListener listener = builder.listener != null ? builder.listener : new AdListener() {
                };
                if (TextUtils.isEmpty(builder.adUnitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.adUnitId, listener));
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.adUnitId, listener));
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener listener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
