package com.brinedor.ad;

import android.content.Context;

import com.brinedor.adJs.YTLocalDB;

/**
 * Which placement of the built-in ad table (YTLocalDB) each ad slot of the app uses. The slots
 * this app has no placement for are "".
 */
public class FotoAdMediationDB {

    private static final String LAUNCH_POS = "pos591d17a96b4ec";
    private static final String EDIT_BACK_POS = "pos5742cb36111a5";
    private static final String INTERSTITIAL_POS = "pos57874ff426da9";
    private static final String CHARGE_POS = "pos577e46b22082c";

    /** Builds the ad table again for this app. */
    public static void UpdateMediaionDB(Context context) {
        YTLocalDB.initLocalDB(context);
    }

    /** Records how often the user has opened the app, which some ads wait for. */
    public static void setUserRecord(Context context, int openTimes) {
        context.getSharedPreferences("FotoAdMediationDB", Context.MODE_PRIVATE).edit().putInt("openTimes", openTimes).apply();
    }

    public static String getYTNativeAd_Launch(Context context) {
        return LAUNCH_POS;
    }

    public static String getAdBannerID(Context context) {
        return "";
    }

    public static String getChargeGameListAdId(Context context) {
        return CHARGE_POS;
    }

    public static String getEditBackAdId(Context context) {
        return EDIT_BACK_POS;
    }

    public static String getInterstitialAdId(Context context) {
        return INTERSTITIAL_POS;
    }
}
