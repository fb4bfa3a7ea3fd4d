package com.brinedor.ads.wallmode;

/**
 * A Runnable that holds a FotoNativeAd$3 reference; run does nothing.
 */
class FotoNativeAd$3$2
    implements Runnable {

    FotoNativeAd$3 this$1;

    @Override
    public void run() {
    }
}
