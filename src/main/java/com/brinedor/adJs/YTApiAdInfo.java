/*
 * Holds one native ad parsed from JSON and ties its impression and click reporting to views.
 * infoFromData fills fields from optional keys; registerViewForInteraction reports the impression
 * URLs and puts click listeners on the given views. A click reports the click URLs, opens the
 * landing page through ApplicationState when a view and context are held, and notifies lisenter.
 * destoryAd and unregisterView drop the view references, and destoryAd also drops the context.
 */
package com.brinedor.adJs;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAPIAdsManager;
import com.brinedor.ads.FotoNativeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UrlReporter;

public class YTApiAdInfo {

    Context mContext;
    public String title;
    public String desc;
    public String action;
    public String iconUrl;
    public String imageUrl;
    /**
     * Filled with strings from JSON arrays and handed whole to UrlReporter on click and on
     * impression.
     */
    List<Object> clickUrls;
    List<Object> impUrls;
    public boolean isApk = false;
    public boolean hasShow = false;
    private boolean hasPreLoad = false;
    private boolean hasClick = false;
    public boolean isOfferApi = false;
    public String offerId = null;

    String loadpageUrl;
    String adPos;
    
    public FotoNativeInfo.FotoNativeLisenter lisenter = null;

    View registView = null;
    String apiName;
    List<View> registViewList = null;

    public YTApiAdInfo(Context context){
        clickUrls = new ArrayList<>();
        impUrls = new ArrayList<>();

        mContext = context;
    }

    /**
     * Returns null when dataStr is not valid JSON or a present key holds the wrong type; absent
     * keys keep their defaults (null strings, empty lists, isApk false). isAPK is read as an int,
     * e.g. 1 gives true and 0 false.
     */
    public static YTApiAdInfo infoFromData(Context context, String dataStr){
        YTApiAdInfo apiAdInfo = null;
        try {
            apiAdInfo = new YTApiAdInfo(context);
            JSONObject json = new JSONObject(dataStr);

            if(json.has("iconurl")){
                apiAdInfo.iconUrl = json.getString("iconurl");
            }

            if(json.has("adid")){
                apiAdInfo.offerId = json.getString("adid");
            }

            if(json.has("imageurl")){
                apiAdInfo.imageUrl = json.getString("imageurl");
            }

            if(json.has("clickPostUrls")) {
                JSONArray jsonArray = json.getJSONArray("clickPostUrls");
                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        apiAdInfo.clickUrls.add(jsonArray.getString(i));
                    }
                }
            }

            if(json.has("showPostUrls")){
                JSONArray jsonArray = json.getJSONArray("showPostUrls");
                if(jsonArray != null && jsonArray.length() > 0){

                    for(int i=0;i<jsonArray.length();i++) {
                        apiAdInfo.impUrls.add(jsonArray.getString(i));
                    }
                }
            }

            if(json.has("url")){
                apiAdInfo.loadpageUrl = json.getString("url");
            }

            if(json.has("title")){
                apiAdInfo.title = json.getString("title");
            }

            if(json.has("desc")){
                apiAdInfo.desc = json.getString("desc");
            }

            if(json.has("action")){
                apiAdInfo.action = json.getString("action");
            }

            if(json.has("isAPK")){
                apiAdInfo.isApk = (json.getInt("isAPK") != 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            apiAdInfo = null;
        }

        return apiAdInfo;
    }

    /**
     * Besides the view references it also drops the context; register calls set it again from the
     * view, and until then a click does not open the landing page. Click listeners already set on
     * the views stay in place.
     */
    public void destoryAd(){
        try{
            if(registViewList != null){
                registViewList.clear();
                registViewList = null;
            }

            if(registView != null){
                registView = null;
            }

            mContext = null;
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    public void unregisterView(){
        try{
            if(registViewList != null){
                registViewList.clear();
                registViewList = null;
            }

            if(registView != null){
                registView = null;
            }

        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Runs only for offer ads not yet preloaded. randNum is 0–99, so a preloadChance of 30 passes
     * on 30 of 100 values; it then marks the ad preloaded and schedules a task 5–14 s later. new
     * Handler() needs a Looper on the calling thread; without one the error is caught and printed.
     */
    private void preload(){
        try {
            if (!isOfferApi || hasPreLoad)
                return;

            Random random = new Random();
            int randNum = random.nextInt(100);

            Random preloadRandom = new Random();
            int preloadTime = 5 + preloadRandom.nextInt(10);

            if (randNum < FotoAPIAdsManager.instance().preloadChance) {
                hasPreLoad = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, preloadTime * 1000);

            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    public void registerViewForInteraction(View view, List<View> viewList){
        try {
            // hasShow is set before the report so further calls don't report again while one is
            // pending; the callback clears it on failure so the next registration retries.
            if (!hasShow) {
                hasShow = true;

                UrlReporter.report(impUrls, "YTApiShow", true, new UrlReporter.ReportCallback() {
                    @Override
                    public void postState(boolean success) {
                        if (!success) {
                            hasShow = false;
                        }
                    }
                });
            }

            preload();

            // The context is taken from the view so a click after registration has one even after
            // destoryAd cleared it.
            if(view != null) {
                registView = view;
                mContext = registView.getContext();
                if (registView != null) {
                    registView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClicked();
                        }
                    });
                }
            }

            // A null or empty list leaves any earlier registViewList in place; null entries get no
            // listener.
            if(viewList != null && viewList.size() > 0) {
                registViewList = viewList;
                for (View tempView : viewList) {
                    if (tempView != null) {
                        tempView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClicked();
                            }
                        });
                    }
                }
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Single-view form: a null view is logged and returns before any impression is reported.
     */
    public void registerViewForInteraction(View view){
        try{
            if(view == null) {
                Log.e("YTApiNativeAd", "registerViewForInteraction: view is null");
                return;
            }

            if(!hasShow) {
                hasShow = true;

                UrlReporter.report(impUrls, "YTApiShow", true, new UrlReporter.ReportCallback() {
                    @Override
                    public void postState(boolean success) {
                        if (!success) {
                            hasShow = false;
                        }
                    }
                });
            }

            preload();

            registView = view;
            mContext = registView.getContext();
            if (registView != null) {
                registView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClicked();
                    }


                });
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Unlike impressions, click URLs are reported on every click. hasClick is only set here.
     */
    private void onClicked(){
        try{
            hasClick = true;

            if(isOfferApi && offerId != null && offerId.length() > 0){

            }

            UrlReporter.report(clickUrls, "YTApiClick", true, null);


            // The landing page opens only while a view is registered and the context has not been
            // cleared.
            if(registView != null && mContext != null){

                ApplicationState.openWebActivityWithUrl(loadpageUrl);
            }

            if(lisenter != null){
                lisenter.onAdClicked();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }
}
