package com.brinedor.ads.wallmode;

/**
 * Holds a FotoNativeAd and an ad id; it has no behavior.
 */
class FotoNativeAd$3
{

        final FotoNativeAd this$0;
        final String adid;

        FotoNativeAd$3(FotoNativeAd ad, String s)
        {
                this$0 = ad;
                adid = s;
        }

}
