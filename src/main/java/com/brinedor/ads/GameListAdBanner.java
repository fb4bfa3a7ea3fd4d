/*
 * Shows a native ad card inside the banner frame, and shares one loaded ad across all instances
 * through the static staticGameListAdInfo. refreshBanner first tries addBannerView, which reuses
 * the cached ad while it is younger than three minutes. Otherwise it requests a new native ad for
 * the game-list position, destroys the previous cached ad, caches the new one and adds the card.
 * The inner ListNativeView lays out the image, title, action button and ad tag from the banner's
 * width and height, then binds the ad's text and image.
 */
package com.brinedor.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.fotovariant.fotoads.FotoAdBanner;

import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import unnamed.R;

public class GameListAdBanner extends FotoAdBanner {

    private ListNativeView bannerView;
    /**
     * Cache lifetime in ms: 3 * 60 * 1000 = 180000, three minutes.
     */
    private long DataInfoLifeTime = 3 * 60 * 1000;

    public GameListAdBanner(Context context) {
        super(context);

    }

    public GameListAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameListAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshBanner() {
        try {
            // A still-fresh cached ad is shown without a new request.
            if(addBannerView()){
                return;
            }
            YTAdFactory.Init(getContext()).loadNativeAdByPos(FotoAdMediationDB.getChargeGameListAdId(getContext()),new YTNativeAdLisenter(){

                @Override
                public void OnYTAdLoad(FotoNativeInfo info) {
                    if(info != null){
                        // Destroys the previous shared ad before replacing it, since the static
                        // field is the only reference this class keeps to it.
                        if(staticGameListAdInfo != null){
                            staticGameListAdInfo.destoryAd();
                            staticGameListAdInfo = null;
                        }
                        staticGameListAdInfo = info;
                        addBannerView();
                    }
                }

                @Override
                public void OnYTAdFailed() {

                }

                @Override
                public void OnYTAdClicked() {

                }
            });



        } catch (Throwable e) {
            // Load errors are printed and otherwise ignored, leaving the banner as it was.
            e.printStackTrace();
        }
    }

    /**
     * Returns true and shows the card only when a cached ad exists and passes isAlive; the card
     * view is created once per banner and rebound to the current ad on each call.
     */
    private boolean addBannerView(){


        if(staticGameListAdInfo != null && staticGameListAdInfo.isAlive(DataInfoLifeTime)){
            if(bannerView == null){
                bannerView = new ListNativeView(getContext());
            }
            bannerView.setNativeData(staticGameListAdInfo);
            // A view can have only one parent, so the card is detached before it is added again;
            // otherwise addView would throw.
            if(bannerView.getParent() != null)
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);

            // If the card was already added here, its params are FrameLayout params and are
            // reused; on first add they are made fresh, and in both cases they are sized to the
            // banner.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
            if(layoutParams == null)
                layoutParams = new FrameLayout.LayoutParams(width,height);

            layoutParams.width = width;
            layoutParams.height = height;

            // The card is inset 16 dp on each side and 4 dp at top and bottom.
            layoutParams.leftMargin = DisplayUtil.dpToPx(getContext(),16);
            layoutParams.rightMargin = DisplayUtil.dpToPx(getContext(),16);
            layoutParams.topMargin = DisplayUtil.dpToPx(getContext(),4);
            layoutParams.bottomMargin =DisplayUtil.dpToPx(getContext(),4);

            try {
                bannerView.setBackgroundResource(R.drawable.icon_game_ad_bg);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            addView(bannerView,layoutParams);
            setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Shared by every GameListAdBanner, so one loaded ad is reused across instances until it
     * expires or a newer one replaces it.
     */
    public static FotoNativeInfo staticGameListAdInfo;

    /**
     * Base padding in dp for the card's contents.
     */
    private int padding_edge = 8;


    class ListNativeView extends FrameLayout {

        private ImageView  iconView;
        private TextView   titleView;
        private TextView   bodyView;
        private TextView   actionView;
        private View       adtag;

        public ListNativeView(Context context) {
            super(context);

            // Top padding is padding_edge - 3 = 5 dp and bottom padding is padding_edge + 3 = 11
            // dp; left and right use the full 8 dp.
            int toppadding = DisplayUtil.dpToPx(getContext(),padding_edge - 3);    // 上下空白
            int bottompadding =DisplayUtil.dpToPx(getContext(), padding_edge +3);
            int leftpadding = DisplayUtil.dpToPx(getContext(),padding_edge);
            int rightpadding = DisplayUtil.dpToPx(getContext(),padding_edge);

            // Worked example where 1 dp is 1 px, with width 360 and height 100: cardHeight is 100
            // - 16 = 84 and cardWidth is 360 - 16 = 344.
            int cardHeight = height -(bottompadding+toppadding);
            int cardWidth  = width - (leftpadding+rightpadding);

            // Continuing: textpadding 84 / 15 = 5, imageWidth 84 * 300 / 157 = 160, textWidth 344
            // - 160 - 10 = 174, textHeight 42, actionHeight 42 - 10 = 32; the image keeps a
            // 300:157 shape at full card height.
            int textpadding =(int) (cardHeight /15f);
            int imageWidth =(int)(cardHeight *300f /157f);
            int textWidth  = cardWidth - imageWidth - textpadding *2;
            int textHeight = cardHeight/2  ;
            int actionHeight = cardHeight /2 -textpadding*2;

            setBackgroundColor(0x00ffffff);

            iconView = new ImageView(context);

            titleView = new TextView(context);
            titleView.setTextColor(0xffffffff);
            titleView.setGravity(Gravity.CENTER);

            bodyView = new TextView(context);
            bodyView.setTextColor(0xff000000);

            actionView = new TextView(context);
            actionView.setTextColor(0xffffffff);
            actionView.setGravity(Gravity.CENTER);
            actionView.setBackgroundResource(R.drawable.corner_btn_5dp_orange);

            adtag = new View(context);




            LayoutParams iconparams = new LayoutParams(imageWidth,cardHeight);
            iconparams.gravity = Gravity.TOP | Gravity.LEFT;
            iconparams.topMargin = toppadding;
            iconparams.leftMargin = leftpadding;

            addView(iconView,iconparams);


            LayoutParams textparams = new LayoutParams(textWidth,textHeight);
            textparams.gravity = Gravity.TOP | Gravity.LEFT;
            textparams.topMargin = toppadding;
            // The title sits right of the image, one textpadding away, in the top half of the
            // card.
            textparams.leftMargin = leftpadding+imageWidth + textpadding;
            // Title text size is 40% of the title height converted to dp.
            titleView.setTextSize((float)(DisplayUtil.pxToDp(getContext(),textHeight) * 0.4));
            addView(titleView,textparams);


            LayoutParams actionparams = new LayoutParams(textWidth,actionHeight);
            actionparams.gravity = Gravity.TOP | Gravity.LEFT;
            actionparams.leftMargin = leftpadding+imageWidth + textpadding;
            // The action button sits below the title, one textpadding lower.
            actionparams.topMargin = toppadding+textHeight+textpadding;
            actionView.setTextSize(16f);
            addView(actionView,actionparams);

            // The 16 dp ad tag is added last, so it draws over the image's top-left corner.
            LayoutParams adparam = new LayoutParams(DisplayUtil.dpToPx(getContext(),16),DisplayUtil.dpToPx(getContext(),16));
            adparam.gravity = Gravity.TOP | Gravity.LEFT;
            adparam.topMargin = toppadding;
            adparam.leftMargin =leftpadding ;
            adtag.setBackgroundResource(R.drawable.gr_ad_charge);
            addView(adtag,adparam);



        }

        public void setNativeData(FotoNativeInfo nativeData){
            try {
                titleView.setText(nativeData.title);
                bodyView.setText(nativeData.detail);
                actionView.setText(nativeData.action);

                // Clears the previous bitmap before the loader fills the view from the ad's
                // imageUrl.
                iconView.setImageBitmap(null);

                ImageLoader.getInstance().display(getContext(),nativeData.imageUrl,iconView,false);
                // Registers the whole card as the interaction view; for YT payloads FotoNativeInfo
                // passes no separate clickable views.
                nativeData.registerViewForInteraction(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }


    }
}
