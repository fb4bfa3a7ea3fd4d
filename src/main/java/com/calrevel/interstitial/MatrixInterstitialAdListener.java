package com.calrevel.interstitial;

import com.calrevel.Channel;

/**
 * Lifecycle callbacks for an interstitial, which MatrixInterstitialAd both receives from adapters
 * and forwards to clients.
 */
public interface MatrixInterstitialAdListener {

    void onAdClicked(MatrixGenericInterstitialAd matrixAd);

    void onAdDismissed(MatrixGenericInterstitialAd matrixAd);

    /**
     * adErrorCode is 0 when the wrapper itself finds no usable adapter.
     */
    void onAdFailedToLoad(MatrixGenericInterstitialAd matrixAd, Channel channel, String adClientThrowErrorMessage, int adErrorCode);

    void onAdImpression(MatrixGenericInterstitialAd matrixAd);

    void onAdLoaded(MatrixGenericInterstitialAd matrixAd);
}
