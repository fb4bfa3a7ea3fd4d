package com.brinedor.ads.interstitialAd;

import android.content.Context;

/**
 * An interstitial ad the app shows in a dialog of its own: loaded, then shown once.
 */
public abstract class FInterstitialAd {

    public interface FInterstitialAdListener {
        void onLoad(FInterstitialAd ad);

        void onFailed(FInterstitialAd ad);
    }

    public FInterstitialAdListener lisenter;

    public abstract void loadInterstitialAd(Context context, String placementId);

    /** Shows the ad; consume: it is shown this once. */
    public abstract boolean show(Context context, boolean consume);

    public abstract void destory();

    public abstract boolean isValid();
}
