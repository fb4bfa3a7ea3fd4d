/*
 * A full-screen activity that shows the native ad handed to it beforehand through the static
 * setNextShowInfo. onCreate inflates the layout, sizes the image and makes both close controls
 * finish the activity; initDate then fills the views. With no ad set, or on any error while
 * filling, the activity finishes at once. onStart and onStop report to ApplicationState, and
 * onDestroy detaches the ad from its views.
 */
package com.brinedor.ads.interstitialAd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.ads.FotoNativeInfo;

import unnamed.AdImageLoader;
import unnamed.AdLogger;
import unnamed.DisplayUtil;
import unnamed.R;

public class FotoSaveInterstitialActivity extends Activity {


    private ImageView adIconView = null;
    private ImageView adView = null;
    private TextView adTitleView = null;
    private TextView adContentView = null;
    private ShineButton adActionView = null;

    private TextView  close = null;
    private ImageView exit = null;
    private RelativeLayout lv_ad_gone = null;


    /**
     * This field is static, so it must be set before the activity starts and it outlives the
     * activity. onDestroy only unregisters it, so the next launch shows the same ad unless
     * setNextShowInfo replaces it.
     */
    private static FotoNativeInfo  staticAdInfo = null;

    public static void  setNextShowInfo(FotoNativeInfo adInfo){
        staticAdInfo = adInfo;
    }



    public FotoSaveInterstitialActivity(){
        super();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_foto_save_interstitial);

        StaticFlurryEvent.logFabricEvent("FotoInterstitislActivity","state","onCreate");

        lv_ad_gone = (RelativeLayout) findViewById(R.id.lv_ad_gone);

        adIconView = (ImageView) findViewById(R.id.home_fm_ad_icon);
        adView     = (ImageView) findViewById(R.id.iv_ad);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();

        int width = DisplayUtil.getScreenWidth(this);

        // The image height is 55% of the screen width, for example 594 px on a 1080 px screen.
        lp.height = (int)(width * 0.55);
        adView.setLayoutParams(lp);


        adTitleView   = (TextView) findViewById(R.id.home_fm_ad_title);
        adContentView = (TextView) findViewById(R.id.home_fm_ad_content);
        adActionView  = (ShineButton) findViewById(R.id.home_fm_ad_action);


        close  = (TextView)  findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exit  = (ImageView)  findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initDate();
    }


    private void  initDate()
    {
        try {
            if(staticAdInfo!=null)
            {
                StaticFlurryEvent.logFabricEvent("FotoInterstitislActivity","adType",staticAdInfo.getNativeAdType().toString());


                // Unregistering first detaches the ad from views of any earlier showing. After
                // that, the whole lv_ad_gone container becomes its click area.
                staticAdInfo.unregisterView();
                staticAdInfo.registerViewForInteraction(lv_ad_gone);
                adTitleView.setText(staticAdInfo.title);
                adContentView.setText(staticAdInfo.detail);
                adActionView.setText(staticAdInfo.action);

                // The icon loads only for a non-empty URL; the main image is requested regardless.
                if(staticAdInfo.iconUrl!=null&&staticAdInfo.iconUrl.length() >0)
                {
                    AdImageLoader.getInstance().loadImage(this,staticAdInfo.iconUrl,adIconView,0);
                }

                AdImageLoader.getInstance().loadImage(this,staticAdInfo.imageUrl,adView,0);

            }else{

                // There is nothing to show, so the activity closes right away.
                AdLogger.log("FotoSaveInterStitial-------", "e " );


                finish();
            }

        } catch (Throwable e) {

            // Any error while filling the views is logged and also closes the activity.
            AdLogger.log("FotoSaveInterStitial-------", "e " + e.toString() );
            finish();
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
        ApplicationState.checkAppStateAfterOnStart(this, false);
    }


    @Override
    protected void onStop() {

        super.onStop();

        ApplicationState.checkAppStateAfterOnStop(this);
    }

    @Override
    protected void onDestroy() {
        StaticFlurryEvent.logFabricEvent("FotoInterstitislActivity","state","onDestory");
        // Detaches the ad from lv_ad_gone before the activity is torn down.
        if (staticAdInfo != null) staticAdInfo.unregisterView();
        super.onDestroy();
    }



}
