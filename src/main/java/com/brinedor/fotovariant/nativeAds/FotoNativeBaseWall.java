package com.brinedor.fotovariant.nativeAds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.fotovariant.abstractor.IVariantFactory;

/**
 * An ad wall: a view that holds the top native ad of a placement and shows it in its own way.
 */
public abstract class FotoNativeBaseWall extends FrameLayout {

    /** The edge a wall that shows the ad's cover picture is given, in dp. */
    public static int KRecommendWall_CoverPic_Edge = 0;

    /** Hears how a wall's load went. */
    public interface WallAdListener {
        void onWallLoaded(FotoNativeBaseWall wall);

        void onWallFailed(FotoNativeBaseWall wall);
    }

    /** The ad the wall shows, and the network it came from. */
    public Object mTopNativeData;
    public IVariantFactory.NativeAdType mTopNativeType = IVariantFactory.NativeAdType.DEFAULT;
    /** The edge around the ad, in dp. */
    protected int edgeDp = KRecommendWall_CoverPic_Edge;

    public FotoNativeBaseWall(Context context) {
        super(context);
    }

    public abstract void destroyAdWall();

    public abstract void loadAd(Context context, WallAdListener listener, String placementId, boolean isFb);

    public abstract void reloadView(Activity activity, int id);

    public abstract void registerImpression(Context context, View view);

    /** The wall fills the launch screen. */
    public void changeToLaunchUI() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }
}
