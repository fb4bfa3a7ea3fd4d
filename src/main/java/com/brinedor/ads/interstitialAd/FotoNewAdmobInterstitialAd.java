package com.brinedor.ads.interstitialAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.brinedor.ads.wallmode.FotoMode3Wall;

import unnamed.CustomDialog;
import unnamed.R;

public class FotoNewAdmobInterstitialAd extends FInterstitialAd {

    class InterstitalAdView extends FrameLayout {

        public InterstitalAdView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            setBackgroundResource(R.drawable.admob_bg);
        }
    }

    private String TAG = "FotoNewAdmobInterstitialAd";
    public long adLoadTime = 0;
    CustomDialog curDialog = null;

    /**
     * This is the starting percentage for the counter animation listeners. They increment it on
     * each repeat and never reset it.
     */
    int ss = 40;


    boolean haveIcon = true;

    @Override
    public void loadInterstitialAd(Context context, String placementId) {
        // When adMobData is already held, it is shown directly and nothing is requested. A null
        // context or an empty placement reports failure to the listener.
        if (context != null && placementId != null && placementId.length() > 0)
            if (FotoMode3Wall.adMobData != null) {
                showAd(context, FotoMode3Wall.adMobData);

            } else {
                requestADMOBAd(context, true, true, placementId);
            }
        else if (lisenter != null) {
            lisenter.onFailed(this);
        }
    }

    public void requestADMOBAd(Context context, boolean hasIcon, boolean hasImage, final String adID) {
    }


    @Override
    public boolean show(Context context, boolean f) {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isValid()
    {
        return false;

    }


    //显示广告
    private boolean showAd(Context context) {
        return false;

    }

    private boolean showAd(Context context, Object adData) {
        return false;
    }


    long startTimeADMOB;

    /**
     * Returns null for a null bitmap or a non-positive edge, and also when scaling or cropping
     * throws. The input is returned unchanged when either side is already at most edgeLength.
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {

        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (int) (edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的1:1的矩形部分
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled copy is recycled only after the crop has been taken from it. The
                // caller's bitmap is never recycled.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }

}
