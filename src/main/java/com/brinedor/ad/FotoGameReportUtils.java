package com.brinedor.ad;

/**
 * Reads which app a native ad installs, for the app-ad reports.
 */
public class FotoGameReportUtils {

    private static final FotoGameReportUtils INSTANCE = new FotoGameReportUtils();

    public static FotoGameReportUtils getInstance() {
        return INSTANCE;
    }

    /** None of the networks here says which app its ad installs, so there is no package. */
    public String parseNativeAd2Package(Object nativeData) {
        return null;
    }
}
