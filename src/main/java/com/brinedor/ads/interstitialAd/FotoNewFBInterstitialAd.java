/*
 * Loads a native ad through FotoNativeAd and shows it as an interstitial dialog laid out from the
 * screen width. The loaded FotoNativeInfo is kept per instance in nativeInfo. It is filled either
 * by the listener in loadInterstitialAd or by handleApiInfo, and both report onLoad. show draws it
 * with showAd, which resets the shared shownChance counter, builds an InterstitalAdView and puts
 * it in a CustomDialog held in curDialog. Most methods wrap their work in a catch of Throwable
 * that only prints the stack trace, so errors in them never reach the caller.
 */
package com.brinedor.ads.interstitialAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallmode.FotoNativeAd;

import unnamed.AdImageLoader;
import unnamed.CustomDialog;
import unnamed.DisplayUtil;
import unnamed.R;

public class FotoNewFBInterstitialAd extends FInterstitialAd {

    /**
     * The ad that is ready to show. A non-null value is what makes isValid true.
     */
    FotoNativeInfo nativeInfo;
    /**
     * The dialog on screen, or null. showAd replaces it and the close button clears it.
     */
    CustomDialog curDialog = null;

    /**
     * Passed unchanged to FotoNativeAd.loadAd along with the placement id.
     */
    public FotoNativeAd.NativeType nativeType;
    @Override
    public void loadInterstitialAd(Context context, String placementId) {
        try
        {
            // A null or empty placement id reports onFailed. An exception thrown here is only
            // printed, so the listener then hears neither result.
            if (placementId != null && placementId.length() > 0) {

                // A new FotoNativeAd is made for each call, and its listener writes into this
                // instance.
                FotoNativeAd ad = new FotoNativeAd(context);

                ad.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
                    @Override
                    public void onLoaded(FotoNativeInfo newNativeInfo, FotoNativeAd.NativeType type) {
                        try
                        {
                            // A null result keeps any earlier nativeInfo, yet onLoad is still
                            // reported.
                            if (newNativeInfo != null) {
                                nativeInfo = newNativeInfo;
                            }

                            if (lisenter != null)
                                lisenter.onLoad(FotoNewFBInterstitialAd.this);

                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, FotoNativeAd.NativeType type) {
                        try
                        {
                            if (lisenter != null)
                                lisenter.onFailed(FotoNewFBInterstitialAd.this);
                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClicked(FotoNativeAd.NativeType type) {

                    }
                });

                ad.loadAd(placementId,nativeType);


            } else if (lisenter != null) {
                lisenter.onFailed(this);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Takes an ad obtained elsewhere, gives it a click listener that does nothing, stores it and
     * reports onLoad. As in the load path, null keeps the previous ad but onLoad is still sent.
     */
    public void handleApiInfo(FotoNativeInfo newNativeInfo) {
        try
        {
            if (newNativeInfo != null) {
                newNativeInfo.setFotoNativeLisener(new FotoNativeInfo.FotoNativeLisenter() {
                    @Override
                    public void onAdClicked() {

                    }
                });

                nativeInfo = newNativeInfo;
            }

            if (lisenter != null)
                lisenter.onLoad(this);

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }



    @Override
    public boolean show(Context context, boolean f) {
        try
        {
            // With no ad loaded, show returns false and changes nothing. Otherwise f decides
            // whether the ad is consumed: true clears nativeInfo after showing, and false keeps it
            // for another show.
            if (nativeInfo != null) {
                boolean shown = showAd(context);

                if (f) //consume
                    nativeInfo = null;

                return shown;
            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public void destory() {

        try
        {
            // nativeInfo is cleared after destroyAd, so isValid returns false afterwards.
            if (nativeInfo != null) {
                nativeInfo.destoryAd();
                nativeInfo = null;

            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        return nativeInfo != null;
    }

    /**
     * This is the starting percentage for the counter text; showAd resets it, so each showing
     * counts up from 40.
     */
    int shownChance = 40;


    private boolean showAd(Context context) {
        boolean shown = false;
        try
        {
            if (nativeInfo != null) {
                InterstitalAdView adView;
                // shownChance is reset before the view is built, because the view's constructor
                // starts the counting animation that reads and increments it.
                shownChance = 40;
                adView = new InterstitalAdView(context);
                adView.configWithData(nativeInfo);

                // Any dialog that is already open is dismissed first, so only one interstitial is
                // on screen at a time.
                if (curDialog != null) {
                    curDialog.dismiss();
                    curDialog = null;
                }


                // The dialog is attached to the activity from ApplicationState.getCurActivity(),
                // while the views inside it use the passed context.
                curDialog = new CustomDialog.Builder(ApplicationState.getCurActivity())
                        .setContentView(adView).create();
                curDialog.show();

                shown = true;

            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return shown;

    }




    /**
     * Places every child in one FrameLayout using top gravity and a computed topMargin derived
     * from the screen width, so the layout scales with the device. Each margin adds up the heights
     * of the views above it.
     */
    class InterstitalAdView extends FrameLayout {

        private View btnClose;
        private ImageView icon;
        private TextView textView;
        private TextView action;
        private TextView desc;
        private ImageView mediaView;
        private ImageView lineLeft;
        private ImageView lineRight;
        private TextView mightLike;
        public InterstitalAdView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            setBackgroundResource(R.drawable.admob_bg);

            int width = DisplayUtil.getScreenWidth(context);
            int height = DisplayUtil.getScreenHeight(context);

            // For a 1080 px wide screen: paddingSizeF is 108, imageH 565, iconSize 216, textHeight
            // 108, descLineHeight 288 and topSpace 43, while clickHegiht stays 40 dp.
            int paddingSizeF = (int)(width / 10.0f);
            int imageH = (int)(width * 157.0f / 300.0f);
            int iconSize = (int)(width/5.0f);
            int textHeight = (int)(width/10.0f);
            // txtHorSpace and topPadSpace are both zero, so they add nothing to the offsets below.
            int txtHorSpace = paddingSizeF*0;      //左右边界
            int descLineHeight = (int) (width * 80 / 300.0f);
            int topSpace = (int)(paddingSizeF*0.4f);
            int topPadSpace = 0;                //顶部ad尺寸
            int clickHegiht = DisplayUtil.dip2px(context, 40);
            {
                //按钮

                btnClose = new View(context);
                btnClose.setBackgroundResource(R.drawable.ic_close);
                // Dismisses the outer curDialog and forgets it, so a later showAd does not dismiss
                // it a second time.
                btnClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (curDialog != null) {
                            curDialog.dismiss();
                            curDialog = null;
                        }
                    }
                });

                LayoutParams params = new LayoutParams(DisplayUtil.dip2px(context, 30),
                        DisplayUtil.dip2px(context, 30), Gravity.RIGHT | Gravity.TOP);


                // The close button sits half a padding from the top, which is 54 px in the 1080 px
                // example.
                params.topMargin = (int)(paddingSizeF/2.0f);
                params.rightMargin = DisplayUtil.dip2px(context, 4);
                btnClose.setLayoutParams(params);
                addView(btnClose);

            }



            //图片
            {

                mediaView = new ImageView(context);
                // The media image spans the full screen width at a 300:157 ratio, starting at the
                // very top.
                LayoutParams params = new LayoutParams(width, imageH,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                params.topMargin = 0;
                mediaView.setLayoutParams(params);
                addView(mediaView);
            }


            {

                icon = new ImageView(context);
                LayoutParams params = new LayoutParams(iconSize, iconSize,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                // The icon sits just below the image: 27 + 565 = 592 px in the example.
                params.topMargin = topPadSpace + (int)(paddingSizeF*0.25d) + imageH;
                icon.setLayoutParams(params);
                addView(icon);


            }

            {

                textView = new TextView(context);
                textView.setLines(1);

                int textSize = 18;


                textView.setTextSize(textSize);

                textView.setGravity(Gravity.CENTER);

                textView.setTextColor(Color.WHITE);


                LayoutParams params = new LayoutParams(width - paddingSizeF,
                        textHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                // The title goes below the icon: 565 + 216 + 37 = 818 px in the example.
                params.topMargin = topPadSpace + imageH + iconSize + (int)(paddingSizeF*0.35d)+txtHorSpace;
                textView.setLayoutParams(params);
                addView(textView);


            }

            {

                desc = new TextView(context);

                int textSize = 14;


                desc.setTextSize(textSize);

                desc.setGravity(Gravity.CENTER);

                // Integer.MAX_VALUE as an ARGB colour is a half-transparent white.
                desc.setTextColor(Integer.MAX_VALUE);


                LayoutParams params = new LayoutParams(width - paddingSizeF,
                        descLineHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                // The description goes below the title: 565 + 216 + 108 + 48 = 937 px in the
                // example.
                params.topMargin = topPadSpace + imageH + iconSize + textHeight + (int)(paddingSizeF*0.45d)+txtHorSpace;
                desc.setLayoutParams(params);
                addView(desc);


            }

            {
                mightLike = new TextView(context);

                int textSize = 10;


                mightLike.setTextSize(textSize);

                mightLike.setGravity(Gravity.CENTER);

                mightLike.setTextColor(Integer.MAX_VALUE);

                // This picks a value from 60 to 100 inclusive. The repeat count of result-40 makes
                // the text count up from shownChance for that many 50 ms ticks before the final text
                // appears.
                int result = (int) (Math.random() * 41) + 60;

                // Alpha 1 to 1 leaves the view unchanged; the animation only serves as a repeating
                // 50 ms timer.
                AlphaAnimation animation = new AlphaAnimation(1, 1);
                animation.setDuration(50);
                animation.setRepeatCount(result - 40);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation anim) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                        // The value is shown before the increment, so with result 75 the 35
                        // repeats show 40% to 74%, and onAnimationEnd then shows 75%.
                        mightLike.setTextColor(Color.WHITE);
                        mightLike.setText(shownChance + "%");
                        shownChance++;
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        mightLike.setTextColor(Integer.MAX_VALUE);
                        mightLike.setText(result+"% Chance You Might Like");
                    }
                });
                mightLike.startAnimation(animation);

                // The counter box is five paddings wide (540 px in the example) and starts at 565
                // + 216 + 108 + 270 = 1159 px.
                LayoutParams params = new LayoutParams(paddingSizeF*5,
                        descLineHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                params.topMargin = topPadSpace + imageH + iconSize + textHeight + (int)(paddingSizeF*2.5d)-txtHorSpace;
                mightLike.setLayoutParams(params);
                addView(mightLike);


            }

            {
                lineLeft = new ImageView(context);
                lineRight = new ImageView(context);

                lineLeft.setBackgroundColor(Integer.MAX_VALUE);
                lineRight.setBackgroundColor(Integer.MAX_VALUE);

                LayoutParams params = new LayoutParams(paddingSizeF * 2,
                        DisplayUtil.dip2px(context, 1), Gravity.TOP | Gravity.LEFT);


                // The lines sit half a counter-box height below its top (1159 + 144 = 1303 px),
                // one on each side. Each is two paddings long and half a padding from its edge.
                params.topMargin = topPadSpace + imageH + iconSize + textHeight + descLineHeight/2 + (int)(paddingSizeF*2.5d)-txtHorSpace;
                params.leftMargin = (int)(paddingSizeF*0.5f);
                lineLeft.setLayoutParams(params);
                addView(lineLeft);

                LayoutParams lineRightParams = new LayoutParams(paddingSizeF * 2,
                        DisplayUtil.dip2px(context, 1), Gravity.TOP | Gravity.RIGHT);


                lineRightParams.topMargin = topPadSpace + imageH + iconSize + textHeight + descLineHeight/2 + (int)(paddingSizeF*2.5d)-txtHorSpace;
                lineRightParams.rightMargin = (int)(paddingSizeF*0.5f);

                lineRight.setLayoutParams(lineRightParams);
                addView(lineRight);

            }

            {
                //按钮

                action = new TextView(context);


                action.setLines(1);

                int textSize = 18;



                action.setTextSize(textSize);
                action.setBackgroundResource(R.drawable.corner_btn_3dp_blue);

                action.setGravity(Gravity.CENTER);

                action.setTextColor(Color.WHITE);


                LayoutParams params = new LayoutParams(width - paddingSizeF,
                        clickHegiht, Gravity.TOP | Gravity.CENTER_HORIZONTAL);


                // The button goes two description heights below the title, plus topSpace: 565 +
                // 216 + 108 + 576 + 43 = 1508 px in the example.
                params.topMargin = topPadSpace + +imageH + iconSize + textHeight + descLineHeight*2 + topSpace;
                action.setLayoutParams(params);
                addView(action);


            }

        }

        /**
         * Fills the views created in initView and loads the icon and media images into them. Only
         * the action button is registered for ad clicks.
         */
        public void configWithData(FotoNativeInfo nativeInfo) {
            textView.setText(nativeInfo.title);
            desc.setText(nativeInfo.detail);
            action.setText(nativeInfo.action);
            AdImageLoader.getInstance().loadImage(getContext(), nativeInfo.iconUrl, icon, 0);
            AdImageLoader.getInstance().loadImage(getContext(), nativeInfo.imageUrl, mediaView, 0);
            nativeInfo.registerViewForInteraction(action);
        }
    }
}
