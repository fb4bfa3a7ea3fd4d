package com.brinedor.ads.interstitialAd;

import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Same as AdmobChanceAnimationListener: it counts ss up on each repeat and shows the result text
 * at the end.
 */
class AdmobChanceAnimationListenerAlt implements Animation.AnimationListener {
	final FotoNewAdmobInterstitialAd ad;
	final TextView mightLike;
	final int result;

	AdmobChanceAnimationListenerAlt(FotoNewAdmobInterstitialAd ad,
			TextView mightLike, int result) {
		this.ad = ad;
		this.mightLike = mightLike;
		this.result = result;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mightLike.setTextColor(Integer.MAX_VALUE);
		mightLike.setText(result + "% Chance You Might Like");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		mightLike.setTextColor(Color.WHITE);
		mightLike.setText(ad.ss + "%");
		// ss is shared and never reset, so the count carries over between showings.
		ad.ss++;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
