package com.brinedor.customad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DisplayUtil;
import unnamed.R;

/**
 * A native ad card: its cover picture above, its icon, title, text and action button below, and
 * an "AD" mark. Subclasses fill it and lay it out for the screen it is on.
 */
public class NativeBaseView extends FrameLayout {

    protected Context mContext;
    protected ImageView imgBackground;
    protected View nativeAdContainer;
    protected View whiteBg;
    protected View nativeFrame;
    protected View imageFrame;
    protected ImageView nativeAdImage;
    protected View iconFrame;
    protected View iconBG;
    protected ImageView nativeAdIcon;
    protected View textFrame;
    protected View titleParent;
    protected TextView nativeAdTitle;
    protected TextView nativeAdBody;
    protected TextView nativeAdSocialContext;
    protected View clickFrame;
    protected View clickFrameBg;
    protected TextView nativeAdCallToAction;
    /** The home page layout the card is shown in. */
    protected int homeUI;

    private final boolean blackText;

    /** blackText: the card's texts are dark, for a light background. */
    public NativeBaseView(Context context, boolean blackText) {
        super(context);
        this.mContext = context;
        this.blackText = blackText;
        LayoutInflater.from(context).inflate(R.layout.native_base_view, this, true);
        imgBackground = (ImageView) findViewById(R.id.img_background);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        whiteBg = findViewById(R.id.white_bg);
        nativeFrame = findViewById(R.id.nativeFrameLayout);
        imageFrame = findViewById(R.id.image_frame);
        nativeAdImage = (ImageView) findViewById(R.id.native_ad_image);
        iconFrame = findViewById(R.id.icon_frame);
        iconBG = findViewById(R.id.icon_bg);
        nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
        textFrame = findViewById(R.id.text_frame);
        titleParent = findViewById(R.id.title_parent);
        nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        clickFrame = findViewById(R.id.click_frame);
        clickFrameBg = findViewById(R.id.click_frame_bg);
        nativeAdCallToAction = (TextView) findViewById(R.id.native_ad_call_to_action);
        resetView();
    }

    /** A view laid over the card passes its touches on here; a plain card has nothing to pass them to. */
    public void handleTouchEvent(MotionEvent event) {
    }

    public boolean useBlackTxtColor() {
        return blackText;
    }

    public void setTextColor(int color) {
        nativeAdTitle.setTextColor(color);
        nativeAdBody.setTextColor(color);
    }

    /** The card as it is first laid out: every part shown, on white. */
    protected void resetView() {
        whiteBg.setVisibility(VISIBLE);
        imageFrame.setVisibility(VISIBLE);
        iconFrame.setVisibility(VISIBLE);
        setTextColor(blackText ? 0xff000000 : 0xffffffff);
    }

    /** The card in the home page's header. */
    public void resetViewInHomePage() {
        resetView();
    }

    /** The card in the home page's header, this many pixels wide and high. */
    public void resetViewInHomePage(int width, int height) {
        resetViewInHomePage();
        LayoutParams params = (LayoutParams) nativeFrame.getLayoutParams();
        params.width = width;
        params.height = height;
        nativeFrame.setLayoutParams(params);
    }

    /** The card in a home page of the given layout. */
    public void resetViewInHomePage(int newHomeUI) {
        homeUI = newHomeUI;
        resetViewInHomePage();
    }

    /** The card in the save page's list: as wide as the screen less its margins, in the card's proportions. */
    public void resetViewInSaveList() {
        resetView();
        LayoutParams params = (LayoutParams) nativeFrame.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 32);
        params.height = params.width * 207 / 300;
        nativeFrame.setLayoutParams(params);
    }

    /** The card drawn as a white card with round corners. */
    public void setCardView() {
        whiteBg.setVisibility(INVISIBLE);
        RoundRectDrawable card = new RoundRectDrawable();
        card.setColor(0xffffffff);
        card.setRadius(DisplayUtil.dip2px(mContext, 4));
        nativeFrame.setBackgroundDrawable(card);
    }
}
