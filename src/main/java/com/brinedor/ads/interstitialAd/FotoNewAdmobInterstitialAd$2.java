package com.brinedor.ads.interstitialAd;

/**
 * Holds a final back-reference to the owning ad and nothing else.
 */
class AdmobAdRefB {

	final FotoNewAdmobInterstitialAd ad;

	AdmobAdRefB(FotoNewAdmobInterstitialAd ad) {
		this.ad = ad;

	}

}
