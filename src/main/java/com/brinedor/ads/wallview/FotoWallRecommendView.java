package com.brinedor.ads.wallview;

import android.content.Context;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.customad.NativeBaseView;

import unnamed.AdImageLoader;
import unnamed.DisplayUtil;

/**
 * The ad card of the recommend wall, filled from a FotoNativeInfo.
 */
public class FotoWallRecommendView extends NativeBaseView {

    public FotoWallRecommendView(Context context) {
        super(context, true);
    }

    public void loadNativeView(FotoNativeInfo info) {
        nativeAdTitle.setText(info.title);
        nativeAdBody.setText(info.detail);
        nativeAdCallToAction.setText(info.action);
        AdImageLoader.getInstance().loadImage(mContext, info.iconUrl, nativeAdIcon, 0);
        AdImageLoader.getInstance().loadImage(mContext, info.imageUrl, nativeAdImage, 0);
    }

    /** The card in the save page's list without its cover picture: icon, texts and button only. */
    public void resetIconViewInSaveList() {
        resetViewInSaveList();
        imageFrame.setVisibility(GONE);
        LayoutParams params = (LayoutParams) nativeFrame.getLayoutParams();
        params.height = DisplayUtil.dip2px(mContext, 50);
        nativeFrame.setLayoutParams(params);
    }
}
