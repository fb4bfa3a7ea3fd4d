/*
 * Supplies a full-screen launch ad to a LaunchAdListener by one of two routes, chosen on each call
 * by ApplicationState.needUseNewLaunch. On the new route, this object subscribes to a wall factory
 * and forwards the first qualifying wall it receives in onNativeAdLoaded. On the old route, it
 * loads a native ad for the configured launch placement and wraps it in a FotoMode3Wall. It then
 * caches the wall in the shared static nativeBaseWall, with a load timestamp kept in preferences.
 * The needReturn flag and the lisenter field are reset by every loadAd call, so late callbacks
 * report to the most recent listener.
 */
package com.brinedor.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.fotovariant.abstractor.IVariantFactory;
import com.brinedor.fotovariant.nativeAds.FotoNativeBaseWall;

import java.util.Date;

import unnamed.AppInfoConst;
import unnamed.BaseLaunchAd;
import unnamed.LaunchWallFactory;

public class AbroadNativeLaunch extends BaseLaunchAd implements HomeWallFactory.NativeAdWallLoadListener {

    BaseLaunchAd.LaunchAdListener lisenter;

    @Override
    public void loadAd(Activity activity, ViewGroup container, ViewGroup backImageView, BaseLaunchAd.LaunchAdListener lisenter) {

        // A null listener ends the call before needReturn or the listener field change.
        if (lisenter==null)
            return;
        // Re-armed on every call so that onNativeAdLoaded can deliver once per request.
        needReturn = true;
        this.lisenter = lisenter;

        try {
            if (ApplicationState.needUseNewLaunch(activity.getApplicationContext())) {
                boolean  isYouquan = activity.getPackageName().equalsIgnoreCase(AppInfoConst.APP_YOUQUAN);
                // The APP_YOUQUAN package subscribes to LaunchWallFactory and any other package to
                // HomeWallFactory. Either way, the result arrives later through onNativeAdLoaded.
                if (isYouquan)
                LaunchWallFactory.addNativeAdWallListener(this);
                else
                HomeWallFactory.addNativeAdWallListener(this);

            } else {
                Context context = activity.getApplicationContext();


                String ytPlacement = FotoAdMediationDB.getYTNativeAd_Launch(context);

                final Context finalContext = context;

                boolean needLoad = false;

                // An empty placement means no launch ad is configured, and the outer else reports
                // failure at once.
                if (ytPlacement.length() > 0) {

                    long loadTime = finalContext.getSharedPreferences("sdkLaunchAd", Context.MODE_PRIVATE).getLong("loadTime", 0);

                    Date curdate = new Date();
                    // 3 * 60 * 60 * 1000 is 10,800,000 ms, three hours. A cache older than that is
                    // dropped, and so is one never stamped, since loadTime then defaults to 0.
                    if (curdate.getTime() - loadTime >= 3 * 60 * 60 * 1000) {
                        nativeBaseWall = null;
                    }
                    // A fresh cached wall is delivered at once and needLoad stays false. The load
                    // below still runs to refresh the cache, but its result then reaches no
                    // listener.
                    if (nativeBaseWall != null && lisenter != null) {
                        lisenter.onAdLoaded(nativeBaseWall, BaseLaunchAd.KABROADLAUNCH);

                    } else {
                        needLoad = true;
                    }

                    if (ytPlacement.length() > 0) {

                        // Captured per request, so a refresh started after a cache hit never calls
                        // the listener, even if a later loadAd replaces it.
                        boolean finalNeedReturn = needLoad;
                        YTAdFactory.Init(context).loadNativeAdByPos(ytPlacement, new YTNativeAdLisenter() {
                            @Override
                            public void OnYTAdLoad(FotoNativeInfo infos) {


                                // A null result falls through with no callback; only OnYTAdFailed
                                // reports failure from this loader.
                                if (infos != null) {
                                    try {

                                        // The wall is styled, filled with the loaded data and laid
                                        // out in this order, then stored as the shared cache for
                                        // later launches.
                                        FotoMode3Wall wall = new FotoMode3Wall(context);
                                        wall.setFabricEvent("SDKFullScreen");
                                        wall.setNativeStyle(IVariantFactory.NativeStyle.LAUNCH_STYLE);
                                        wall.loadApiData(infos, false);
                                        wall.reloadView(null, 1);


                                        BaseLaunchAd.nativeBaseWall = wall;

                                        // The time is stamped only after a successful build, so
                                        // the next three-hour window starts from this load.
                                        finalContext.getSharedPreferences("sdkLaunchAd", Context.MODE_PRIVATE).edit().putLong("loadTime", new Date().getTime()).apply();


                                        // Reads the field, not the loadAd parameter, so the
                                        // listener of the newest loadAd call receives the result.
                                        if (AbroadNativeLaunch.this.lisenter!=null && finalNeedReturn) {
                                            AbroadNativeLaunch.this.lisenter.onAdLoaded(wall, BaseLaunchAd.KABROADLAUNCH);
                                        }

                                    }catch (Throwable t){
                                        t.printStackTrace();
                                        if (AbroadNativeLaunch.this.lisenter!=null && finalNeedReturn) {
                                            AbroadNativeLaunch.this.lisenter.onAdFailed();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void OnYTAdFailed() {
                                // No failure is reported once a cached wall was delivered.
                                if (AbroadNativeLaunch.this.lisenter!=null && finalNeedReturn) {
                                    AbroadNativeLaunch.this.lisenter.onAdFailed();
                                }

                            }

                            @Override
                            public void OnYTAdClicked() {

                            }
                        });
                    }else{
                        if (lisenter!=null) {
                            lisenter.onAdFailed();
                        }
                    }

                }else{
                    if (lisenter!=null) {
                        lisenter.onAdFailed();
                    }
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
            if (lisenter!=null) {
                lisenter.onAdFailed();
            }
        }

    }


    @Override
    public void preLoadJS(Context context) {

    }

    @Override
    public void loadNewJS(Context context) {

    }

    @Override
    public void registImpression(View adStartView) {

    }

    @Override
    public void attachClicked(View v) {

    }

    /**
     * Stays true until the first qualifying wall is delivered. It is set false before onAdLoaded,
     * so further factory callbacks for the same request are ignored.
     */
    boolean needReturn = true;
    @Override
    public void onNativeAdLoaded(FotoNativeBaseWall wall) {


        if (wall!=null) {
            // Only walls whose mTopNativeType equals this one constant are switched to the launch
            // layout and delivered; walls of any other type are skipped without a callback.
            if (wall.mTopNativeType == IVariantFactory.NativeAdType.FACEBOOK) {
                wall.changeToLaunchUI();
                if (needReturn && lisenter!=null) {
                    needReturn = false;
                    lisenter.onAdLoaded(wall, BaseLaunchAd.KABROADLAUNCH);
                }
            }
        }


    }


    public AbroadNativeLaunch() {
        // YTLaunchTime is treated as minutes and scaled to milliseconds; for example, a value of 5
        // gives 5 * 60 * 1000 = 300,000 ms.
        KLaunchSpaceTime = YTAdFactory.YTLaunchTime * 60 * 1000L;
    }
}
