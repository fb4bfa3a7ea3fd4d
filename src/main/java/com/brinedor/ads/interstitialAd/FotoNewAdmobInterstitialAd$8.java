package com.brinedor.ads.interstitialAd;

import android.view.View;

class AdmobCloseListenerAlt implements View.OnClickListener {
	final FotoNewAdmobInterstitialAd ad;

	AdmobCloseListenerAlt(FotoNewAdmobInterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(View view) {
		// This dismisses the dialog and clears the reference, so a second click does nothing.
		if (ad.curDialog != null) {

			ad.curDialog.dismiss();

			ad.curDialog = null;
		}

	}

}
