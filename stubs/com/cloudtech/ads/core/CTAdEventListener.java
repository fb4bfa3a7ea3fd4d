/*
 * Stand-in for the CloudTech (YeahMobi) ad SDK (com.cloudtech.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own slot
 * id, or an error for an empty one; shows and clicks report through the listener the code hands
 * in.
 */
package com.cloudtech.ads.core;

import com.cloudtech.ads.vo.AdsNativeVO;

public interface CTAdEventListener {

    void onAdviewGotAdSucceed(CTNative result);

    void onAdviewGotAdFail(CTNative result);

    void onAdviewClosed(CTNative result);

    void onAdviewClicked(CTNative result);

    void onAdviewDestroyed(CTNative result);

    void onStartLandingPageFail(CTNative result);

    void onAdviewIntoLandpage(CTNative result);

    void onAdviewDismissedLandpage(CTNative result);

    void onInterstitialLoadSucceed(CTNative result);

    void onAdsVoGotAdSucceed(AdsNativeVO result);
}
