/*
 * Wraps a CTService interstitial as a framework interstitial ad. load() calls preloadInterstitial
 * with the ad unit and keeps the returned CTNative, whose isLoaded() state later decides whether
 * show() displays anything. SDK callbacks become loaded, failed, clicked and dismissed events for
 * the listener, while landing-page, destroy and the remaining callbacks are ignored. The
 * constructor is protected, so instances are created only from this package or from subclasses.
 */
package com.calrevel.channel.yeahmobi;

import android.content.Context;

import com.calrevel.interstitial.MatrixGenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.interstitial.options.YeahMobiInterstitialOptions;
import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;

public class YeahMobiInterstitialCalreVel extends MatrixGenericInterstitialAd<MatrixInterstitialAdListener> {
    /**
     * Handle returned by preloadInterstitial. It is replaced on each load() and is the object
     * show() passes to showInterstitial.
     */
    private CTNative ctNative;

    protected YeahMobiInterstitialCalreVel(Context context, YeahMobiInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public CTNative getCtNative() {
        return ctNative;
    }

    @Override
    public void load() {
        try {
            // The field is assigned from the return value, and the callbacks below use their own
            // CTNative parameter, which shadows it.
            ctNative = CTService.preloadInterstitial(getAdUnitId(), true, true, getContext(), new CTAdEventListener() {
                @Override
                public void onAdviewGotAdFail(CTNative ctNative) {
                    // The error text comes from the CTNative passed to this callback.
                    if (getListener() != null)
                        getListener().onAdFailedToLoad(YeahMobiInterstitialCalreVel.this, channel, ctNative.getErrorsMsg(), 0);
                }

                @Override
                public void onAdviewGotAdSucceed(CTNative ctNative) {
                    if (getListener() != null) {
                        // A success callback alone does not count as a load. The ad must be
                        // non-null and report isLoaded(); otherwise it is reported as a load
                        // failure with a fixed message.
                        if (ctNative != null && ctNative.isLoaded()) {
                            getListener().onAdLoaded(YeahMobiInterstitialCalreVel.this);
                        } else {
                            getListener().onAdFailedToLoad(YeahMobiInterstitialCalreVel.this, channel, "CTNative null", 0);
                        }
                    }
                }

                // Dismissal is forwarded, and the remaining callbacks below have empty bodies.
                @Override
                public void onAdviewClosed(CTNative ctNative) {
                    if (getListener() != null)
                        getListener().onAdDismissed(YeahMobiInterstitialCalreVel.this);
                }

                @Override
                public void onAdviewClicked(CTNative ctNative) {
                    if (getListener() != null)
                        getListener().onAdClicked(YeahMobiInterstitialCalreVel.this);
                }

                @Override
                public void onAdviewDestroyed(CTNative ctNative) {

                }

                @Override
                public void onStartLandingPageFail(CTNative ctNative) {

                }

                @Override
                public void onAdviewIntoLandpage(CTNative ctNative) {

                }

                @Override
                public void onAdviewDismissedLandpage(CTNative ctNative) {

                }

                @Override
                public void onInterstitialLoadSucceed(CTNative ctNative) {

                }

                @Override
                public void onAdsVoGotAdSucceed(AdsNativeVO adsNativeVO) {

                }
            });
        } catch (Exception e) {
            // If preloading throws, the exception is printed and swallowed, and the field keeps
            // its previous value.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        try {
            // If no load has run, ctNative is null, and if the stored ad is not loaded, show()
            // returns without effect.
            if (ctNative != null && ctNative.isLoaded()) {
                CTService.showInterstitial(ctNative);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
