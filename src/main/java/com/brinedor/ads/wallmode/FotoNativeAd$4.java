package com.brinedor.ads.wallmode;

/**
 * A Runnable bound to a FotoNativeAd; its run method does nothing.
 */
class FotoNativeAd$4 implements Runnable
{

        final FotoNativeAd this$0;

        FotoNativeAd$4(FotoNativeAd ad)
        {
                this$0 = ad;
        }

        @Override
        public void run()
        {
        }
}
