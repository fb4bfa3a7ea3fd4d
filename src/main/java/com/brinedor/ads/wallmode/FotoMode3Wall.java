package com.brinedor.ads.wallmode;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallview.FotoWallRecommendView;
import com.brinedor.fotovariant.abstractor.IVariantFactory;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

/**
 * The ad wall of the launch screen and the dialogs: one native ad shown as a card, loaded for a
 * placement (or, for Facebook, an ad unit).
 */
public class FotoMode3Wall extends FotoNativeBaseWall {

    /** The last ad AdMob gave a wall, kept for the AdMob interstitial. */
    public static Object adMobData;

    private String fabricEvent;
    private IVariantFactory.NativeStyle nativeStyle;

    public FotoMode3Wall(Context context) {
        super(context);
    }

    /** The event the wall's showing is logged under. */
    public void setFabricEvent(String fabricEvent) {
        this.fabricEvent = fabricEvent;
    }

    public void setNativeStyle(IVariantFactory.NativeStyle nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    /** The wall's ad from now on; show draws it at once. */
    public void loadApiData(FotoNativeInfo info, boolean show) {
        mTopNativeData = info;
        mTopNativeType = info.getNativeAdType();
        if (mTopNativeType == IVariantFactory.NativeAdType.ADMOB) {
            adMobData = info;
        }
        if (show) {
            reloadView(null, 0);
        }
    }

    @Override
    public void loadAd(Context context, final WallAdListener listener, String ad, boolean isFb) {
        YTNativeAdLisenter loaded = new YTNativeAdLisenter() {
            @Override
            public void OnYTAdLoad(FotoNativeInfo info) {
                loadApiData(info, true);
                if (listener != null) {
                    listener.onWallLoaded(FotoMode3Wall.this);
                }
            }

            @Override
            public void OnYTAdFailed() {
                if (listener != null) {
                    listener.onWallFailed(FotoMode3Wall.this);
                }
            }

            @Override
            public void OnYTAdClicked() {
            }
        };
        if (isFb) {
            YTAdFactory.Init(context).loadNativeAd(ad, FotoNativeAd.NativeType.FACEBOOK, loaded);
        } else {
            YTAdFactory.Init(context).loadNativeAdByPos(ad, loaded);
        }
    }

    @Override
    public void reloadView(Activity activity, int id) {
        if (!(mTopNativeData instanceof FotoNativeInfo)) {
            return;
        }
        removeAllViews();
        FotoWallRecommendView card = new FotoWallRecommendView(getContext());
        card.loadNativeView((FotoNativeInfo) mTopNativeData);
        card.resetViewInSaveList();
        addView(card);
        if (nativeStyle == IVariantFactory.NativeStyle.LAUNCH_STYLE) {
            changeToLaunchUI();
        }
        if (fabricEvent != null) {
            StaticFlurryEvent.logFabricEvent(fabricEvent);
        }
    }

    @Override
    public void registerImpression(Context context, View view) {
        if (mTopNativeData instanceof FotoNativeInfo) {
            ((FotoNativeInfo) mTopNativeData).registerViewForInteraction(view);
        }
    }

    @Override
    public void destroyAdWall() {
        if (mTopNativeData instanceof FotoNativeInfo) {
            ((FotoNativeInfo) mTopNativeData).destoryAd();
        }
        mTopNativeData = null;
        removeAllViews();
    }
}
