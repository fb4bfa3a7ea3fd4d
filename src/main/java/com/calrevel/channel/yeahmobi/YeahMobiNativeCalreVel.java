/*
 * Requests an advanced native ad from CTService for the configured ad unit with a 19:10 image
 * ratio and exposes the result through getCtAdvanceNative(). Unlike the interstitial wrapper,
 * load() keeps nothing from the call itself; the field is filled only inside the success callback.
 * Load, failure and click events reach the framework listener, while close, landing-page and the
 * other callbacks are ignored.
 */
package com.calrevel.channel.yeahmobi;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.options.YeahMobiNativeOptions;
import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;

public class YeahMobiNativeCalreVel extends GenericAd<MatrixNativeAdListener> {
    /**
     * Null until a success callback delivers an ad; each later success replaces it, and failures
     * leave the old value in place.
     */
    private CTAdvanceNative ctAdvanceNative;

    public YeahMobiNativeCalreVel(Context context, YeahMobiNativeOptions options, MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public CTAdvanceNative getCtAdvanceNative() {
        return ctAdvanceNative;
    }

    @Override
    public void load() {
        try {
            // The ad is taken only from the success callback below, not from this call.
            CTService.getAdvanceNative(getAdUnitId(), getContext(), CTImageRatioType.RATIO_19_TO_10, new CTAdEventListener() {
                @Override
                public void onAdviewGotAdFail(CTNative ctNative) {
                    // The error text is read from the CTNative given to the failure callback.
                    if (getListener() != null)
                        getListener().onAdFailedToLoad(YeahMobiNativeCalreVel.this, channel, ctNative.getErrorsMsg(), 0);
                }

                @Override
                public void onAdviewGotAdSucceed(CTNative ctNative) {
                    // A null result is neither stored nor reported to the listener.
                    if (ctNative != null) {
                        // The cast relies on the SDK delivering a CTAdvanceNative here. The field
                        // is set before the listener is told, so onAdLoaded can already read it
                        // through getCtAdvanceNative().
                        ctAdvanceNative = (CTAdvanceNative) ctNative;

                        if (getListener() != null)
                            getListener().onAdLoaded(YeahMobiNativeCalreVel.this);
                    }
                }

                @Override
                public void onAdviewClicked(CTNative ctNative) {
                    if (getListener() != null)
                        getListener().onAdClicked(YeahMobiNativeCalreVel.this);
                }

                // Close events are not forwarded for native ads, unlike in the interstitial
                // wrapper.
                @Override
                public void onAdviewClosed(CTNative ctNative) {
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
            // Exceptions during setup are printed and swallowed, and no listener callback is made.
            e.printStackTrace();
        }
    }
}
