/*
 * Restyles a native ad card whose child views (frames, icon, title, body, call-to-action) are
 * inherited from NativeBaseView, resizing and recolouring them for each screen that shows the ad.
 * The adStyle value set through setAdStyle steers the shared reset paths. Style 4 leaves the view
 * untouched on resetView and on the sized home reset, style 1 replaces the home layout with a
 * charge-screen layout, and styles 5 and 8 choose banner button colours. The private reset helpers
 * each call setCardView first, most then size the native frame from screen width or fixed dp, and
 * all restyle the call-to-action. Every private helper catches Throwable and prints it, so a
 * failure leaves the card partly styled instead of crashing.
 */
package com.brinedor.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinedor.customad.NativeBaseView;
import com.brinedor.customad.RecycleAngleImageView;
import com.brinedor.customad.RoundRectDrawable;

import unnamed.AppInfoConst;
import unnamed.DisplayUtil;
import unnamed.R;

public class AdMobNativeView extends NativeBaseView {

    static String ADMOB_CONTENT_NATIVE_WALL_TAG = "admobcontentnativewalltag";
    static String ADMOB_APPINSTAL_NATIVE_WALL_TAG = "admobappinstallnativewalltag";

    /**
     * Starts at 0, which takes no special branch. A style must be set before a reset call for that
     * reset to see it.
     */
    private int adStyle = 0;
    public AdMobNativeView(Context context) {
        super(context ,true);

    }

    private View testView = null;

    /**
     * Touches are passed on only when testView is non-null; otherwise the event stops here.
     */
    @Override
    public void handleTouchEvent(MotionEvent ev){

        if ( testView !=null)
            testView.dispatchTouchEvent(ev);

    }

    @Override
    protected void resetView(){
        // Style 4 skips the base reset entirely and keeps whatever layout the view already has.
        if (adStyle==4) return;
        super.resetView();
    }

    private void addAdMobView(View v){

        try{

            float  screenWidth =  getContext().getResources().getDisplayMetrics().widthPixels;
            float pureScreenWidth  = screenWidth-screenWidth/8;
            float pureScreenHeight = pureScreenWidth * 207/300;


            // Wrap-content and centred, so the added view keeps its own size inside this frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);


            // Android throws when adding a view that already has a parent, so the view is detached
            // from its old parent first.
            if (v.getParent()!=null) {
                ViewGroup prn = (ViewGroup) v.getParent();
                prn.removeView(v);

            }
            addView(v, lp);

        }
        catch (Throwable t){
            t.printStackTrace();
        }


    }

    public void setAdStyle(int adStyles) {
        adStyle = adStyles;
    }
    public int getAdStyle(){
        return adStyle;
    }


    @Override
    public void resetViewInHomePage() {

        // Clears the background image and makes the container transparent (colour 0) before the
        // base reset runs.
        imgBackground.setImageBitmap(null);

        nativeAdContainer.setBackgroundColor(0);
        // 0xffffff carries a zero alpha byte, so this background draws as transparent.
        setBackgroundColor(0xffffff);
        super.resetViewInHomePage();

        // These run after the base reset so they are the settings left in effect. Style 1 keeps
        // its own text colour.
        whiteBg.setVisibility(INVISIBLE);
        if (useBlackTxtColor()) {
            if (adStyle != 1)
                setTextColor(0xff000000);
        }

    }

    @Override
    public void resetViewInHomePage(int width, int height) {

        // Style 4 returns before any change, the same as in resetView.
        if (adStyle==4) return;

        imgBackground.setImageBitmap(null);

        nativeAdContainer.setBackgroundColor(0);
        setBackgroundColor(0xffffff);
        super.resetViewInHomePage(width,height);


        whiteBg.setVisibility(INVISIBLE);
        // Home UIs 4 and 5 get the zero-alpha colour, so their click frame draws nothing. Other
        // UIs get the fully opaque value plus a rounded white icon background.
        if (homeUI==4 || homeUI==5) {
            clickFrame.setBackgroundColor(0xffffff);
        }else{
            clickFrame.setBackgroundColor(0xffffffff);
            iconBG.setBackgroundResource(R.drawable.corner_btn_2px_white);
        }

        if (!useBlackTxtColor())
            return;
        setTextColor(0xff000000);

    }

    @Override
    public void resetViewInHomePage(int newHomeUI) {

        // Style 1 replaces the base home layout with the charge layout and gives the click frame a
        // transparent background.
        if (adStyle == 1) {

            clickFrame.setBackgroundColor(0xffffff);

            resetChargeStyleLayout();
        }
        else
            super.resetViewInHomePage(newHomeUI);

    }

    @Override
    public void resetViewInSaveList() {
        super.resetViewInSaveList();
    }

    public void loadNativeView(final Object appInfos){
    }


    private void resetChargeStyleLayout(){

        try {

            setCardView();

            // All sizes scale from w, the screen width in pixels less 60 dp. With w = 900, the
            // frame is 900 x 621 and the image 900 x 471. The icon is 120 square with 15 px
            // margins, the button 195 x 90, and the text 900 - 195 - 45 = 660 wide.
            float  screenWidth =  mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(getContext(), 60);
            float pureScreenWidth   = screenWidth ;
            float pureScreenHeight = (pureScreenWidth * 207 / 300);
            float iconSize =  (40 * screenWidth / 300) ;
            float iconMargin = (5 * screenWidth / 300);
            float clickHeight = (30 * screenWidth / 300);
            float clickWidth = clickHeight * 2 + 5 * screenWidth / 300;


            // These casts assume FrameLayout parents. Any other parent type throws, and the catch
            // leaves the layout partly applied.
            FrameLayout.LayoutParams nativeLp = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
            nativeLp.width  = (int) pureScreenWidth;
            nativeLp.height = (int) pureScreenHeight;
            nativeFrame.setLayoutParams(nativeLp);

            nativeFrame.setBackgroundColor(Color.rgb(33,70,109));


            FrameLayout.LayoutParams imageFLp = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
            imageFLp.width = (int) screenWidth;
            imageFLp.height = (int) ((157 * screenWidth / 300));
            imageFLp.gravity = (Gravity.TOP );
            imageFLp.setMargins(0,0,0,0);
            imageFrame.setLayoutParams(imageFLp);


            FrameLayout.LayoutParams iconflp = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();
            iconflp.height = (int) iconSize;
            iconflp.width = (int) iconSize;
            iconflp.gravity =(Gravity.BOTTOM | Gravity.LEFT);
            iconflp.setMargins((int) iconMargin,(int) iconMargin,0,(int) iconMargin);
            iconFrame.setLayoutParams(iconflp);

            // INVISIBLE hides the sized icon slot without removing it. The text frame uses the
            // same bottom-left margins, so it sits in the icon's position.
            iconFrame.setVisibility(INVISIBLE);


            FrameLayout.LayoutParams textlp = (FrameLayout.LayoutParams) textFrame.getLayoutParams();
            textlp.height = (int) iconSize;
            textlp.width = (int) (pureScreenWidth - clickWidth - 3 * iconMargin);
            textlp.gravity =(Gravity.BOTTOM | Gravity.LEFT);
            textlp.setMargins((int) iconMargin,(int) iconMargin,0,(int) iconMargin);
            textFrame.setLayoutParams(textlp);


            LinearLayout.LayoutParams titlelp = (LinearLayout.LayoutParams) titleParent.getLayoutParams();
            titlelp.weight = 3;
            titleParent.setLayoutParams(titlelp);

            FrameLayout.LayoutParams titlepf = (FrameLayout.LayoutParams) nativeAdTitle.getLayoutParams();
            titlepf.gravity= (Gravity.LEFT | Gravity.CENTER_VERTICAL);

            nativeAdTitle.setLayoutParams(titlepf);
            nativeAdTitle.setTextColor(0xffffffff);
            nativeAdTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            // A single-argument setTextSize uses sp units.
            nativeAdTitle.setTextSize(14);

            nativeAdBody.setTextColor(0xffffffff);
            nativeAdBody.setEllipsize(TextUtils.TruncateAt.END);


            FrameLayout.LayoutParams slparam = (FrameLayout.LayoutParams) nativeAdSocialContext.getLayoutParams();
            slparam.gravity=(Gravity.LEFT | Gravity.TOP);
            // (5-1) * iconMargin makes a square badge four margins wide, 60 px when iconMargin is
            // 15. Its text is cleared so only the drawable shows.
            slparam.width = (int) ((5-1) * iconMargin);
            slparam.height = (int) ((5-1) * iconMargin);
            slparam.setMargins(0,0,0,0);
            nativeAdSocialContext.setLayoutParams(slparam);
            nativeAdSocialContext.setText("");


            nativeAdSocialContext.setBackgroundResource(R.drawable.gr_ad_charge);
            if (clickFrameBg!=null) {
                clickFrameBg.setBackgroundResource(0);
            }

            // Centres the shorter button against the icon row: (120 - 90)/2 + 15 = 30 px above and
            // below in the w = 900 example.
            int clickMargin = (int) ((iconSize - clickHeight)/2 + iconMargin);
            FrameLayout.LayoutParams clickLp =  (FrameLayout.LayoutParams) clickFrame.getLayoutParams();
            clickLp.height = (int) clickHeight;
            clickLp.width = (int) clickWidth;
            clickLp.gravity = (Gravity.BOTTOM |  Gravity.RIGHT);
            clickLp.setMargins(0,clickMargin,(int) iconMargin,clickMargin);
            clickFrame.setLayoutParams(clickLp);
            nativeAdCallToAction.setTextSize(13);
            nativeAdCallToAction.setTextColor(Color.rgb(56,225,18));
            nativeAdCallToAction.setBackgroundResource(R.drawable.corner_btn_2px_green);


            // Last, this view's own layout params are replaced with the frame size, centred in its
            // parent.
            FrameLayout.LayoutParams adViewLp = new FrameLayout.LayoutParams((int) pureScreenWidth, (int)pureScreenHeight,
                    Gravity.CENTER);
            setLayoutParams(adViewLp);

        }catch (Throwable t){
            t.printStackTrace();
        }


    }


    private void resetMaterialDownloadViewLayout(){

        try{

            setCardView();

            View nativeFrame = findViewById(R.id.nativeFrameLayout);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();

            if (flp!=null) {
                // Width is the screen width less 60 dp, and height keeps a 580:650 ratio using
                // integer division. For example, 900 px wide gives 900 * 650 / 580 = 1008 px high.
                flp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
                flp.height = flp.width * 650 / 580;
                nativeFrame.setLayoutParams(flp);
            }

            RoundRectDrawable buttonBackground = new RoundRectDrawable();
            buttonBackground.setColor(0xff49bfff);
            // The radius is half of 42 dp converted to pixels, using integer division.
            buttonBackground.setRadius(DisplayUtil.dip2px(getContext(), 42) / 2);
            nativeAdCallToAction.setBackgroundDrawable(buttonBackground);

        }
        catch (Throwable t){
            t.printStackTrace();
        }


    }


    private void resetFilterDownloadViewLayout(){

        try{

            setCardView();

            View nativeFrame = findViewById(R.id.nativeFrameLayout);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();

            if (flp!=null) {
                // A fixed 320 x 250 dp frame, independent of screen width.
                flp.width = DisplayUtil.dip2px(getContext(), 320);
                flp.height =DisplayUtil.dip2px(getContext(), 250);
                nativeFrame.setLayoutParams(flp);
            }

            RoundRectDrawable buttonBackground = new RoundRectDrawable();
            buttonBackground.setColor(0xff6ccaff);
            buttonBackground.setRadius( DisplayUtil.dip2px(getContext(), 5));
            nativeAdCallToAction.setBackgroundDrawable(buttonBackground);

        }
        catch (Throwable t){
            t.printStackTrace();
        }


    }


    private void resetEditBackViewLayout(){

        try{

            setCardView();

            View nativeFrame = findViewById(R.id.nativeFrameLayout);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();

            if (flp!=null) {
                // Uses the same fixed 320 x 250 dp frame and 5 dp rounded button as the filter
                // download layout.
                flp.width = DisplayUtil.dip2px(getContext(), 320 );
                flp.height =DisplayUtil.dip2px(getContext(), 250);
                nativeFrame.setLayoutParams(flp);
            }

            RoundRectDrawable buttonBackground = new RoundRectDrawable();
            buttonBackground.setColor(0xff6ccaff);
            buttonBackground.setRadius( DisplayUtil.dip2px(getContext(), 5));
            nativeAdCallToAction.setBackgroundDrawable(buttonBackground);

        }
        catch (Throwable t){
            t.printStackTrace();
        }


    }


    private void resetMaterialNativeViewLayout(){


        try{

            setCardView();

            // The body is limited to one line. The icon frame is set to GONE, so it takes no
            // layout space, unlike the INVISIBLE icon in the charge layout.
            nativeAdBody.setLines(1);

            iconFrame.setVisibility(ViewGroup.GONE);

            String pkg = mContext.getPackageName();
            // Only the APP_MATERIAL package gets this button, with a radius of half of 28 dp.
            // Other packages keep the call-to-action background they already had.
            if (pkg.equalsIgnoreCase(AppInfoConst.APP_MATERIAL)) {

                RoundRectDrawable buttonBackground = new RoundRectDrawable();
                buttonBackground.setRadius(DisplayUtil.dip2px(mContext, 28)/2);
                buttonBackground.setColor(0xfffea269);

                nativeAdCallToAction.setBackgroundDrawable(buttonBackground);
            }

        }
        catch (Throwable t){
            t.printStackTrace();
        }


    }


    private void resetMaterialBannerViewLayout(){

        try {
            setCardView();

            RoundRectDrawable buttonBackground = new RoundRectDrawable();
            buttonBackground.setRadius(DisplayUtil.dip2px(mContext, 2));
            // Style 5 sets only a button colour. Style 8 also fixes the frame width at 290 dp and
            // picks the colour by package. Any other style sets no colour on the drawable.
            if (adStyle == 5)
                buttonBackground.setColor(0xff53ab23);
            else if (adStyle == 8) {

                if (getContext().getPackageName().equalsIgnoreCase(AppInfoConst.APP_LOCKER)){
                    FrameLayout.LayoutParams frameLP =(FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
                    frameLP.width = DisplayUtil.dip2px(getContext(),290);
                    nativeFrame.setLayoutParams(frameLP);
                    buttonBackground.setColor(0xffd2a5ff);

                }else {
                    FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();
                    frameLP.width = DisplayUtil.dip2px(getContext(),290);
                    nativeFrame.setLayoutParams(frameLP);
                    buttonBackground.setColor(0xff68c6f8);
                }
            }
            nativeAdCallToAction.setBackgroundDrawable(buttonBackground);

        }catch (Throwable t){
            t.printStackTrace();
        }



    }


    private void resetEnterIntersViewLayout(){


        try{

            setCardView();

            // Corners are rounded only when the icon is a RecycleAngleImageView; other icon types
            // are left untouched.
            if (nativeAdIcon instanceof RecycleAngleImageView) {
                int angle = DisplayUtil.dip2px(mContext ,4);
                ((RecycleAngleImageView)nativeAdIcon).setCorner(angle,angle,angle,angle);
            }

            Typeface titleTf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            nativeAdTitle.setTypeface(titleTf);

            View nativeFrame = findViewById(R.id.nativeFrameLayout);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) nativeFrame.getLayoutParams();

            if (flp!=null) {
                // Width is the screen width less 40 dp, and height is width * 610 / 580. For
                // example, 1000 px wide gives 1051 px high after integer division.
                flp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 40 );
                flp.height = flp.width * 610/580;
                nativeFrame.setLayoutParams(flp);
            }

            RoundRectDrawable buttonBackground = new RoundRectDrawable();
            buttonBackground.setColor(0xff6ccaff);
            buttonBackground.setRadius( DisplayUtil.dip2px(getContext(), 4));
            nativeAdCallToAction.setBackgroundDrawable(buttonBackground);

        }
        catch (Throwable t){
            t.printStackTrace();
        }



    }
}
