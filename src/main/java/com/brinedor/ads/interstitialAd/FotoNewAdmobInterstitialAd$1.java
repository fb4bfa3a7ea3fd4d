package com.brinedor.ads.interstitialAd;

/**
 * Holds a final back-reference to the owning ad and nothing else.
 */
class AdmobAdRefA {

	final FotoNewAdmobInterstitialAd ad;

	AdmobAdRefA(FotoNewAdmobInterstitialAd ad) {
		this.ad = ad;

	}

}
