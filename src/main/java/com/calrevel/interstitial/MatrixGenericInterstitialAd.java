/*
 * Abstract base for network-specific interstitial adapters that carry a wrapped network object of
 * type T and can show it.
 */
package com.calrevel.interstitial;

import android.content.Context;

import com.calrevel.GenericAd;

public abstract class MatrixGenericInterstitialAd<T> extends GenericAd<T> {

    public MatrixGenericInterstitialAd(Context context, String adUnit, T ad) {
        super(context, adUnit, ad);
    }

    public MatrixGenericInterstitialAd(Context context, String adUnit, boolean enabled, T ad) {
        super(context, adUnit, enabled, ad);
    }

    /**
     * MatrixInterstitialAd finds this through getDeclaredMethod on the runtime class, so the
     * concrete class must declare show itself.
     */
    public abstract void show();

}
