package com.brinedor.adJs;

import com.brinedor.ads.FotoNativeInfo;

/**
 * Hears how a placement's native ad went.
 */
public interface YTNativeAdLisenter {

    void OnYTAdLoad(FotoNativeInfo info);

    void OnYTAdFailed();

    void OnYTAdClicked();
}
