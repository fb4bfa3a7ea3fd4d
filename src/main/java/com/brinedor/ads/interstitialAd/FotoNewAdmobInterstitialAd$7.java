package com.brinedor.ads.interstitialAd;

import unnamed.HttpResponseListener;

/**
 * Every callback is empty, and imageH is never read here.
 */
class AdmobSizedDownloadCallback implements HttpResponseListener {
	FotoNewAdmobInterstitialAd ad;
	int imageH;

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
