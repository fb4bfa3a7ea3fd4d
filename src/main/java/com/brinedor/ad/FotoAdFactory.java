package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.interstitialAd.FotoNewFBInterstitialAd;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

import unnamed.DisplayUtil;

/**
 * The ads the app's screens show: the ad wall of the editors' exit dialog, the ad of the home's
 * exit dialog, and the home's interstitial. Each is loaded ahead, for its slot's placement, and
 * only where ads may load.
 */
public class FotoAdFactory {

    public static FotoNativeBaseWall editBackDlgAdView;
    public static FotoNativeBaseWall exitAdView;
    private static FotoNewFBInterstitialAd interstitial;

    /** Loads the wall the editor's exit dialog shows; the listener, if any, hears how it went. */
    public static void createEditBackDlgAD(FotoNativeBaseWall.WallAdListener listener, Activity activity) {
        editBackDlgAdView = loadWall(activity, FotoAdMediationDB.getEditBackAdId(activity), listener);
    }

    /** Loads the ad of the home's exit dialog. */
    public static void createExitAd(FotoNativeBaseWall.WallAdListener listener) {
        Context context = ApplicationState.getmContext();
        exitAdView = loadWall(context, FotoAdMediationDB.getEditBackAdId(context), listener);
    }

    private static FotoNativeBaseWall loadWall(Context context, String placement, FotoNativeBaseWall.WallAdListener listener) {
        if (!DisplayUtil.isAdLoadAllowed(context)) {
            return null;
        }
        FotoMode3Wall wall = new FotoMode3Wall(context);
        wall.loadAd(context, listener, placement, false);
        return wall;
    }

    /**
     * Shows the interstitial loaded earlier, and whether it did; when none is ready, one is
     * loaded for next time. consume: the ad is shown this once.
     */
    public static boolean displayInterstitial(Activity activity, boolean consume) {
        if (interstitial != null && interstitial.isValid()) {
            return interstitial.show(activity, consume);
        }
        if (DisplayUtil.isAdLoadAllowed(activity)) {
            final FotoNewFBInterstitialAd loading = new FotoNewFBInterstitialAd();
            interstitial = loading;
            YTAdFactory.Init(activity).loadNativeAdByPos(FotoAdMediationDB.getInterstitialAdId(activity), new YTNativeAdLisenter() {
                @Override
                public void OnYTAdLoad(FotoNativeInfo info) {
                    loading.handleApiInfo(info);
                }

                @Override
                public void OnYTAdFailed() {
                }

                @Override
                public void OnYTAdClicked() {
                }
            });
        }
        return false;
    }
}
