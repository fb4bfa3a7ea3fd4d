/*
 * Wraps a loaded native ad payload held in the inherited nativeData field, and passes view
 * registration, unregistration, destruction and click-listener wiring to it when it is a
 * YTApiAdInfo. Registered views and the ad type come from it when it is a Base3Ad. Instances come
 * from infoFromYTNative or infoFormNative, and each records its creation time so callers can drop
 * stale ads through isAlive.
 */
package com.brinedor.ads;

import android.content.Context;
import android.view.View;

import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adJs.YTApiAdInfo;
import com.brinedor.ads.ad3ad.Base3Ad;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.fotovariant.abstractor.IVariantFactory;

import java.util.Date;
import java.util.List;

import unnamed.AdLogger;
import unnamed.BaseNativeAd;

public class FotoNativeInfo  extends BaseNativeAd {

    /**
     * Creation time in epoch milliseconds, set once by the constructor and read only by isAlive.
     */
    private long birTime = 0;

    public interface FotoNativeLisenter{
        void onAdClicked();
    }

    public FotoNativeInfo(){
        birTime = new Date().getTime();
    }

    /**
     * Age check: an ad made 100000 ms ago with lifetime 180000 gives 100000 < 180000, so it is
     * alive; at exactly the lifetime it counts as expired.
     */
    public boolean isAlive(final long lifetime){
        long curtime = new Date().getTime();

        return curtime - birTime < lifetime;
    }

    @Override
    public void registerViewForInteraction(View container) {
        registerViewForInteraction(container, null);
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        // YT payloads handle their own registration with the clickable views; any other payload
        // goes through getRegistedView, which acts only on Base3Ad.
        if (nativeData instanceof YTApiAdInfo) {
            ((YTApiAdInfo) nativeData).registerViewForInteraction(container, clickableViews);
        } else {
            getRegistedView(container);
        }
    }

    public View getRegistedView(View container) {
        if(nativeData instanceof Base3Ad){
            return ((Base3Ad) nativeData).getRegistedView(container);
        }
        // Payloads that are not Base3Ad, including null, register no view.
        return null;
    }

    @Override
    public void unregisterView() {
        if (nativeData instanceof YTApiAdInfo) {
            ((YTApiAdInfo) nativeData).unregisterView();
        }
    }

    @Override
    public void destoryAd() {
        if (nativeData instanceof YTApiAdInfo) {
            ((YTApiAdInfo) nativeData).destoryAd();
        }
    }

    public void setFotoNativeLisener(FotoNativeLisenter lisenter){
        // Any failure while attaching the listener is logged and swallowed, so it never reaches
        // the caller.
        try {
            if(nativeData != null && nativeData instanceof YTApiAdInfo ){
                ((YTApiAdInfo)nativeData).lisenter = lisenter;
            }
        } catch (Throwable e) {
            AdLogger.logError(e);
        }
    }

    public IVariantFactory.NativeAdType getNativeAdType() {
        if (nativeData instanceof Base3Ad) {
            return FotoNativeAd.typeWith(((Base3Ad) nativeData).getNativeType());
        }
        // Null or non-Base3Ad payloads fall back to the default type.
        return IVariantFactory.NativeAdType.DEFAULT;
    }

    public static FotoNativeInfo infoFromYTNative(YTApiAdInfo ytInfo){

        try {
            FotoNativeInfo info = new FotoNativeInfo();

            info.action = ytInfo.action;
            info.title = ytInfo.title;
            // The YT description is stored as detail, and the source object itself becomes
            // nativeData so later calls delegate to it.
            info.detail = ytInfo.desc;
            info.iconUrl = ytInfo.iconUrl;
            info.imageUrl = ytInfo.imageUrl;
            info.nativeData = ytInfo;

            return info;
        } catch (Throwable e) {
            AdLogger.logError(e);
            StaticFlurryEvent.logThrowable(e);
        }
        // Reached only when copying throws, for example when ytInfo is null.
        return null;
    }

    public static FotoNativeInfo infoFormNative(Object object){
        try {
            // Existing wrappers are returned as is and YT payloads are converted; any other
            // object, including null, yields null.
            if(object instanceof FotoNativeInfo){
                return (FotoNativeInfo) object;
            }

            if(object instanceof YTApiAdInfo){
                return infoFromYTNative((YTApiAdInfo) object);
            }


        } catch (Throwable e) {
            AdLogger.logError(e);
            StaticFlurryEvent.logThrowable(e);
        }
        return null;
    }

    public  void requestExtraAd(Context context, String adPos, FotoNativeAd.NativeType type,FotoNativeAd.FotoNativeAdLisener lisener) {
        //no ext
        if(lisener != null){
            // No extra ads are offered here, so a given listener is told at once that the request
            // failed, with code -1 and the requested type.
            lisener.onFailed(-1,type);
        }
    }
}
