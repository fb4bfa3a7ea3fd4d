package com.brinedor.ads.interstitialAd;

import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts the shared ss field up on each repeat, then shows the final result text when the
 * animation ends.
 */
class AdmobChanceAnimationListener implements Animation.AnimationListener {
	final FotoNewAdmobInterstitialAd ad;
	final TextView mightLike;
	final int result;

	AdmobChanceAnimationListener(FotoNewAdmobInterstitialAd ad,
			TextView mightLike, int result) {
		this.ad = ad;
		this.mightLike = mightLike;
		this.result = result;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Integer.MAX_VALUE used as an ARGB colour gives white at just under full alpha.
		mightLike.setTextColor(Integer.MAX_VALUE);
		mightLike.setText(result + "% Chance You Might Like");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		mightLike.setTextColor(Color.WHITE);
		mightLike.setText(ad.ss + "%");
		// ss lives on the ad, so a later animation continues from where the previous one stopped.
		ad.ss++;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
