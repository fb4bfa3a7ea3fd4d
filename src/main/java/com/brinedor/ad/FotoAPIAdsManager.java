package com.brinedor.ad;

/**
 * The settings of the API ads: how likely, out of 100, an offer ad is preloaded.
 */
public class FotoAPIAdsManager {

    private static final FotoAPIAdsManager INSTANCE = new FotoAPIAdsManager();

    public int preloadChance = 20;

    public static FotoAPIAdsManager instance() {
        return INSTANCE;
    }
}
