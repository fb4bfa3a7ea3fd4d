/*
 * Callbacks through which a native provider reports clicks, load failures with channel, reason and
 * code, impressions and loads.
 */
package com.calrevel.nativead;

import com.calrevel.Channel;
import com.calrevel.GenericAd;

public interface MatrixNativeAdListener {
    void onAdClicked(GenericAd ad);
    void onAdFailedToLoad(GenericAd ad, Channel channel, String reason, int code);
    void onAdImpression(GenericAd ad);
    void onAdLoaded(GenericAd ad);
}
