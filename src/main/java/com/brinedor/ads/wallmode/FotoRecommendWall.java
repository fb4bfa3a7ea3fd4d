/*
 * Displays the ad data held in the inherited mTopNativeData as one tagged child view that is
 * rebuilt on each reloadView call. A FotoNativeInfo is shown with FotoWallRecommendView and any
 * other data with AdMobNativeView. registerImpression binds a FotoNativeInfo to this wall for
 * interaction. Errors in both methods are caught and printed.
 */
package com.brinedor.ads.wallmode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.ads.AdMobNativeView;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallview.FotoWallRecommendView;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

public class FotoRecommendWall extends FotoNativeBaseWall {
    public FotoRecommendWall(Context context) {
        super(context);
        // Wrap-content on both axes lets the wall size itself to whichever ad view reloadView
        // adds.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Marks the current ad view so the next reloadView can find and remove it; without it reloads
     * would stack views.
     */
    private static final String WALL_VIEW_TAG = "wallviewtag";

    @Override
    public void destroyAdWall() {

    }

    @Override
    public void loadAd(Context context, FotoNativeBaseWall.WallAdListener fotoNativeAdLister, String ad, boolean isFb) {

    }


    /**
     * Does nothing when mTopNativeData is null, leaving any earlier view in place.
     */
    @Override
    public void reloadView(Activity activity, int id) {
        try {
            if (mTopNativeData != null) {

                if (mTopNativeData instanceof FotoNativeInfo) {
                    View view = this.findViewWithTag(WALL_VIEW_TAG);
                    if (view != null && view.getParent() != null) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    }

                    FotoWallRecommendView fotoViewBySize = null;

                    fotoViewBySize = new FotoWallRecommendView(getContext());

                    fotoViewBySize.loadNativeView((FotoNativeInfo) mTopNativeData);

                    // addView throws for a child that already has a parent, so the view is
                    // detached if loadNativeView attached it elsewhere.
                    if (fotoViewBySize.getParent()!=null) {
                        ViewGroup parent = (ViewGroup) fotoViewBySize.getParent();
                        parent.removeView(fotoViewBySize);
                    }

                    fotoViewBySize.setTag(WALL_VIEW_TAG);
                    addView(fotoViewBySize);

                    // The cover-picture edge value selects the full view reset; any other edgeDp
                    // uses the icon variant.
                    if (edgeDp == KRecommendWall_CoverPic_Edge) {
                        fotoViewBySize.resetViewInSaveList();
                    } else {
                        fotoViewBySize.resetIconViewInSaveList();
                    }

                } else {
                    View view = this.findViewWithTag(WALL_VIEW_TAG);
                    if (view != null && view.getParent() != null) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    }


                    // Any data that is not a FotoNativeInfo is handed to AdMobNativeView as is.
                    AdMobNativeView adMobNativeView = new AdMobNativeView(getContext());

                    adMobNativeView.loadNativeView(mTopNativeData);

                    if (adMobNativeView.getParent()!=null) {
                        ViewGroup parent = (ViewGroup) adMobNativeView.getParent();
                        parent.removeView(adMobNativeView);
                    }

                    adMobNativeView.setTag(WALL_VIEW_TAG);
                    addView(adMobNativeView);
                    adMobNativeView.resetViewInSaveList();

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only FotoNativeInfo data is bound; unregisterView runs first, so each call rebinds the data
     * to this wall.
     */
    @Override
    public void registerImpression(Context context, View convertView) {
        try {
            if (mTopNativeData!=null) {
                if (mTopNativeData instanceof FotoNativeInfo) {
                    ((FotoNativeInfo)mTopNativeData).unregisterView();
                    ((FotoNativeInfo)mTopNativeData).registerViewForInteraction(this);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
