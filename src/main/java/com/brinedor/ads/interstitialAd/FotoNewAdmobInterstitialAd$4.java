package com.brinedor.ads.interstitialAd;

import android.view.View;

class AdmobCloseListener implements View.OnClickListener {
	final FotoNewAdmobInterstitialAd ad;

	AdmobCloseListener(FotoNewAdmobInterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(View view) {
		// This hides the dialog and clears the reference, so a second click does nothing.
		if (ad.curDialog != null) {

			ad.curDialog.hide();

			ad.curDialog = null;
		}

	}

}
