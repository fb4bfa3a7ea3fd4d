package com.brinedor.ads.interstitialAd;

import unnamed.HttpResponseListener;

/**
 * Every callback is empty, so a download through this listener has no effect on the ad.
 */
class AdmobDownloadCallback implements HttpResponseListener {
	FotoNewAdmobInterstitialAd ad;

	@Override
	public void onFailure(int statusCode, String message) {

	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, byte[] data) {

	}

}
