/*
 * Shows an AdMob native ad as an interstitial dialog built in code. The loaded ad is cached in the
 * static FotoMode3Wall.adMobData, which every instance shares: requestADMOBAd fills it and reports
 * onLoad, isValid checks it, show reads it and can clear it, and destory clears it. showAd builds
 * the view tree (picture, title, counter text, action button and close button). It starts a
 * counting animation whose listener updates the shared shownChance field, and it replaces any
 * dialog already held in curDialog. centerSquareScaleBitmap is a separate helper that turns a
 * bitmap into a centred square.
 */
package com.brinedor.ads.interstitialAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.ads.wallmode.FotoNativeAd;

import unnamed.AdImageLoader;
import unnamed.CustomDialog;
import unnamed.DisplayUtil;
import unnamed.HttpResponseListener;
import unnamed.R;

public class FotoNewAdmobInterstitialAd extends FInterstitialAd {

    /**
     * Root of the dialog content. It only sets the background; showAd adds all the children.
     */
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
    /**
     * Holds the wall-clock time in milliseconds when a requested ad arrived, and stays 0 until
     * then.
     */
    public long adLoadTime = 0;
    /**
     * The dialog currently on screen, or null. showAd dismisses it before opening a new one, and
     * the close listeners set it back to null.
     */
    CustomDialog curDialog = null;

    /**
     * This is the starting percentage for the counter animation listeners. They increment it on
     * each repeat, and showAd resets it for each showing.
     */
    int shownChance = 40;


    boolean haveIcon = true;

    @Override
    public void loadInterstitialAd(Context context, String placementId) {
        // A null context or an empty placement id fails at once through the listener. With a
        // cached ad, the ad is shown right away and onLoad is not reported. Otherwise a new
        // request is made and the listener hears the result later.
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
        // The request start is kept in startTimeADMOB, next to adLoadTime, which is set when the
        // ad arrives.
        startTimeADMOB = System.currentTimeMillis();
        // YTAdFactory.Init(context) runs for each request. The callbacks report back on this
        // instance, and click callbacks do nothing.
        YTAdFactory.Init(context).loadNativeAd(adID, FotoNativeAd.NativeType.ADMOB, new YTNativeAdLisenter() {
            @Override
            public void OnYTAdLoad(FotoNativeInfo info) {
                // The loaded ad goes into the static cache, not onto this object, so any instance
                // can show or clear it.
                FotoMode3Wall.adMobData = info;
                adLoadTime = System.currentTimeMillis();
                if (lisenter != null) {
                    lisenter.onLoad(FotoNewAdmobInterstitialAd.this);
                }
            }

            @Override
            public void OnYTAdFailed() {
                // A failed request leaves the cache as it was.
                if (lisenter != null) {
                    lisenter.onFailed(FotoNewAdmobInterstitialAd.this);
                }
            }

            @Override
            public void OnYTAdClicked() {
            }
        });
    }


    @Override
    public boolean show(Context context, boolean f) {
        // showAd returns false when the cache is empty or holds something other than a
        // FotoNativeInfo.
        boolean shown = showAd(context);
        // When f is true, the ad is consumed: the cache is cleared after showing, so isValid turns
        // false and the next load requests a fresh ad.
        if (f) {
            FotoMode3Wall.adMobData = null;
        }
        return shown;
    }

    @Override
    public void destory() {
        // This only drops the shared cache; a dialog that is already open stays on screen.
        FotoMode3Wall.adMobData = null;
    }

    @Override
    public boolean isValid()
    {
        return FotoMode3Wall.adMobData != null;
    }


    //显示广告
    private boolean showAd(Context context) {
        return showAd(context, FotoMode3Wall.adMobData);
    }

    /** Shows the ad with its picture, title, a close button and a counter of how likely the user likes it. */
    private boolean showAd(Context context, Object adData) {
        // instanceof is false for null as well, so an empty cache ends here before any view is
        // built.
        if (!(adData instanceof FotoNativeInfo)) {
            return false;
        }
        FotoNativeInfo info = (FotoNativeInfo) adData;
        InterstitalAdView adView = new InterstitalAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        AdImageLoader.getInstance().loadImage(context, info.imageUrl, image, 0);
        // The picture box is fixed at 300 by 157 dp, whatever the size of the loaded image.
        content.addView(image, new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 300), DisplayUtil.dip2px(context, 157)));
        TextView title = new TextView(context);
        title.setText(info.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        content.addView(title);
        TextView mightLike = new TextView(context);
        // As an ARGB colour, Integer.MAX_VALUE is 0x7FFFFFFF, a half-transparent white. The text
        // starts empty and the animation listener fills it.
        mightLike.setTextColor(Integer.MAX_VALUE);
        content.addView(mightLike);
        TextView action = new TextView(context);
        action.setText(info.action);
        action.setTextColor(Color.WHITE);
        action.setGravity(Gravity.CENTER);
        action.setBackgroundResource(R.drawable.corner_btn_3dp_blue);
        content.addView(action, new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 200), DisplayUtil.dip2px(context, 40)));
        adView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View close = new View(context);
        close.setBackgroundResource(R.drawable.ic_close);
        close.setContentDescription(context.getString(R.string.ad_close));
        // The close listener holds this ad so it can dismiss and clear curDialog.
        close.setOnClickListener(new AdmobCloseListener(this));
        adView.addView(close, new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 30), DisplayUtil.dip2px(context, 30), Gravity.TOP | Gravity.RIGHT));
        // result is a whole number from 60 to 100. Math.random() is below 1, so the product stays
        // below 41 and truncates to 0..40.
        int result = (int) (Math.random() * 41) + 60;
        // shownChance is reset before starting, so each showing counts from 40. With result 75 the
        // animation repeats 35 times, the repeats show 40% through 74%, and onAnimationEnd then
        // shows 75%.
        shownChance = 40;
        // An alpha animation from 1 to 1 changes nothing on screen. It serves only as a 50 ms
        // timer whose repeats drive the counter.
        AlphaAnimation counting = new AlphaAnimation(1, 1);
        counting.setDuration(50);
        counting.setRepeatCount(result - 40);
        counting.setAnimationListener(new AdmobChanceAnimationListener(this, mightLike, result));
        mightLike.startAnimation(counting);
        // Only the action button is registered for ad clicks; the picture and title are not.
        info.registerViewForInteraction(action);
        // A dialog from an earlier call is dismissed first, so only one stays open.
        if (curDialog != null) {
            curDialog.dismiss();
        }
        // The dialog is built from the passed context, with adView as its whole content.
        curDialog = new CustomDialog.Builder(context).setContentView(adView).create();
        curDialog.show();
        return true;
    }


    long startTimeADMOB;

    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {

        // A null bitmap or an edge length of zero or less gives null.
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // Only a bitmap larger than edgeLength in both directions is scaled and cropped. Any other
        // bitmap is returned unchanged, so it may not be square.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            // The shorter side is scaled to edgeLength and the longer side keeps the ratio, using
            // integer division. For 800 by 600 with edge 300, longerEdge is 300*800/600 = 400, so
            // the scaled size is 400 by 300.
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
            // Continuing the example, the crop starts at (50, 0), which gives the middle 300 by
            // 300 square.
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled copy is recycled only after the crop has been taken from it, and not
                // when the crop is that copy itself. The caller's bitmap is never recycled.
                if (result != scaledBitmap) scaledBitmap.recycle();
            } catch (Exception e) {
                // A failure while cropping also returns null.
                return null;
            }
        }

        return result;
    }

    static class AdmobAdRefA {

        final FotoNewAdmobInterstitialAd ad;

        AdmobAdRefA(FotoNewAdmobInterstitialAd ad) {
            this.ad = ad;

        }

    }

    static class AdmobAdRefB {

        final FotoNewAdmobInterstitialAd ad;

        AdmobAdRefB(FotoNewAdmobInterstitialAd ad) {
            this.ad = ad;

        }

    }

    static class AdmobCloseListener implements View.OnClickListener {
        final FotoNewAdmobInterstitialAd ad;

        AdmobCloseListener(FotoNewAdmobInterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View view) {
            // This dismisses the dialog and clears the reference, so a second click does nothing.
            if (ad.curDialog != null) {

                ad.curDialog.dismiss();

                ad.curDialog = null;
            }

        }

    }

    /**
     * Does the same as AdmobCloseListener.
     */
    static class AdmobCloseListenerAlt implements View.OnClickListener {
        final FotoNewAdmobInterstitialAd ad;

        AdmobCloseListenerAlt(FotoNewAdmobInterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View view) {
            // This dismisses the dialog and clears the reference, so a second click does nothing.
            if (ad.curDialog != null) {

                ad.curDialog.dismiss();

                ad.curDialog = null;
            }

        }

    }

    /**
     * Counts the shared shownChance field up on each repeat, then shows the final result text when
     * the animation ends.
     */
    static class AdmobChanceAnimationListener implements Animation.AnimationListener {
        final FotoNewAdmobInterstitialAd ad;
        final TextView mightLike;
        final int result;

        AdmobChanceAnimationListener(FotoNewAdmobInterstitialAd ad,
                TextView mightLike, int result) {
            this.ad = ad;
            this.mightLike = mightLike;
            this.result = result;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The final text goes back to the half-transparent colour used before counting.
            mightLike.setTextColor(Integer.MAX_VALUE);
            mightLike.setText(result + "% Chance You Might Like");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // During counting the text is solid white. It shows the value before the increment, so
            // the first repeat shows 40%.
            mightLike.setTextColor(Color.WHITE);
            mightLike.setText(ad.shownChance + "%");
            // shownChance lives on the ad; showAd sets it back for each showing.
            ad.shownChance++;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * Same as AdmobChanceAnimationListener: it counts shownChance up on each repeat and shows the
     * result text at the end.
     */
    static class AdmobChanceAnimationListenerAlt implements Animation.AnimationListener {
        final FotoNewAdmobInterstitialAd ad;
        final TextView mightLike;
        final int result;

        AdmobChanceAnimationListenerAlt(FotoNewAdmobInterstitialAd ad,
                TextView mightLike, int result) {
            this.ad = ad;
            this.mightLike = mightLike;
            this.result = result;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The final text goes back to the half-transparent colour.
            mightLike.setTextColor(Integer.MAX_VALUE);
            mightLike.setText(result + "% Chance You Might Like");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // The value is shown before the increment, so the first repeat shows 40%.
            mightLike.setTextColor(Color.WHITE);
            mightLike.setText(ad.shownChance + "%");
            // shownChance lives on the ad; showAd sets it back for each showing.
            ad.shownChance++;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    static class AdmobDownloadCallback implements HttpResponseListener {
        FotoNewAdmobInterstitialAd ad;

        @Override
        public void onFailure(int statusCode, String message) {

        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, byte[] data) {

        }

    }

    static class AdmobBitmapCallback implements HttpResponseListener {
        FotoNewAdmobInterstitialAd ad;

        @Override
        public void onFailure(int statusCode, String message) {

        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, byte[] data) {

        }

    }

    static class AdmobSizedDownloadCallback implements HttpResponseListener {
        FotoNewAdmobInterstitialAd ad;
        int imageH;

        @Override
        public void onFailure(int statusCode, String message) {

        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, byte[] data) {

        }

    }

    static class AdmobSizedBitmapCallback implements HttpResponseListener {
        FotoNewAdmobInterstitialAd ad;
        int imageH;

        @Override
        public void onFailure(int statusCode, String message) {

        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, byte[] data) {

        }

    }
}
