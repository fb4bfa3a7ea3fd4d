/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 */
package com.cloudtech.ads.core;

import adstandin.StandInAds;
import android.content.Context;
import android.text.TextUtils;

public class CTService {

    public static CTNative preloadInterstitial(String slotId, boolean isShowCloseButton, boolean isFullScreen, Context context, CTAdEventListener listener) {
        CTNative ad = new CTNative(context, slotId, listener);
        load(ad);
        return ad;
    }

    public static CTAdvanceNative getAdvanceNative(String slotId, Context context, CTImageRatioType ratio, CTAdEventListener listener) {
        CTAdvanceNative ad = new CTAdvanceNative(context, slotId, listener);
        load(ad);
        return ad;
    }

    public static void showInterstitial(final CTNative ad) {
        if (!ad.loaded) {
            return;
        }
        ad.loaded = false;
        StandInAds.showInterstitial(ad.context, ad.slotId, new Runnable() {
            @Override
            public void run() {
                ad.listener.onAdviewClicked(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ad.listener.onAdviewClosed(ad);
            }
        });
    }

    private static void load(final CTNative ad) {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ad.slotId)) {
                    ad.errorsMsg = "empty slot id";
                    ad.listener.onAdviewGotAdFail(ad);
                } else {
                    ad.loaded = true;
                    ad.listener.onAdviewGotAdSucceed(ad);
                }
            }
        });
    }
}
