/*
 * Routes a native ad request for one ad id to a loader chosen by the requested NativeType, then
 * reports the outcome to a single registered FotoNativeAdLisener as loaded, failed or clicked.
 * Most types are first checked against an init flag in AbroadNativeInit and fail with code -1 when
 * it is off. Loaders either go through Base3Ad, with this object as its listener, or through
 * FotoExtraNativeInfo with an anonymous listener that forwards into the registered one. The
 * context, listener, last ad id and last parsed package name are instance state shared by these
 * paths; destoryAd clears the listener and context, after which results are dropped. The ALTAMOB
 * path may wait for an activity through ApplicationState and retries with the stored id once one
 * is ready.
 */
package com.brinedor.ads.wallmode;

import android.content.Context;
import android.text.TextUtils;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoGameReportUtils;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.ads.AbroadNativeInit;
import com.brinedor.ads.FotoExtraNativeInfo;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.ad3ad.Base3Ad;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.encourage.FEADType;
import com.brinedor.fotovariant.abstractor.IVariantFactory;

import java.util.Random;

import unnamed.AdLogger;
import unnamed.NativeAdDispatcher;
import unnamed.AdTaskInfo;

/**
 * Implements the activity listener so the ALTAMOB path can resume later, and the Base3Ad listener
 * so Base3Ad results come back through onAdLoaded, onAdError and onAdClicked.
 */
public class FotoNativeAd implements ApplicationState.APPValidActivityListener, Base3Ad.Base3AdListener {

    /**
     * The value given to loadAd picks the loader and is passed back with each callback so the
     * receiver knows which source answered.
     */
    public static enum NativeType {
        FACEBOOK,  //脸书
        BAIDU,
        ADMOB,     //admob
        KIKA,
        SOLO,
        MOBVISTA,
        ALTAMOB,
        CLOUDMOBI,
        MOPUB,
        MOBPOWER,

        API
    }
    private FotoNativeAdLisener adLisener = null;

    /**
     * When true, loadAltamob requests at once with the stored context instead of waiting for an
     * activity.
     */
    public boolean strongAltamob = false;

    /**
     * Names mostly map one to one, except that MOBVISTA maps to MVCOMMON; API has no case and so
     * keeps DEFAULT.
     */
    public static IVariantFactory.NativeAdType typeWith(NativeType nativeType) {
        IVariantFactory.NativeAdType type = IVariantFactory.NativeAdType.DEFAULT;
        switch (nativeType){
            case FACEBOOK:
                type = IVariantFactory.NativeAdType.FACEBOOK;
                break;
            case BAIDU:
                type = IVariantFactory.NativeAdType.BAIDU;
                break;
            case ADMOB:
                type = IVariantFactory.NativeAdType.ADMOB;
                break;
            case SOLO:
                type = IVariantFactory.NativeAdType.SOLO;
                break;
            case MOBPOWER:
                type = IVariantFactory.NativeAdType.MOBPOWER;
                break;
            case MOBVISTA:
                type = IVariantFactory.NativeAdType.MVCOMMON;
                break;
            case ALTAMOB:
                type = IVariantFactory.NativeAdType.ALTAMOB;
                break;
            case CLOUDMOBI:
                type = IVariantFactory.NativeAdType.CLOUDMOBI;
                break;
            case MOPUB:
                type = IVariantFactory.NativeAdType.MOPUB;
                break;
            case KIKA:
                type = IVariantFactory.NativeAdType.KIKA;
                break;
            default:
                break;
        }

        return type;
    }

    /**
     * The same interface is implemented by the anonymous listeners handed to FotoExtraNativeInfo,
     * which forward into the registered one.
     */
    public interface FotoNativeAdLisener {
        void onLoaded(FotoNativeInfo nativeInfo,NativeType nativeType);
        void onFailed(int errCode,NativeType nativeType);
        void onClicked(NativeType nativeType);
    }

    /**
     * Replaces the single listener; the newest one also receives results of requests started
     * before the change.
     */
    public void setAdLisener(FotoNativeAdLisener adLisener) {
        this.adLisener = adLisener;
    }

    /**
     * Last non-empty id passed to loadAd; onActivityReady reuses it to retry the ALTAMOB request.
     */
    private String adid  = null;
    /**
     * A null or empty id fails at once with -1 and leaves the stored id unchanged. KIKA always
     * fails with -1, while FACEBOOK and ADMOB skip the init check.
     */
    public void loadAd(final String adId, final NativeType type) {

        try {
            if (adId != null && adId.length() > 0) {
                adid = adId;
                switch (type){
                    case FACEBOOK:
                        AdLogger.log("FotoNativeAd", "requestFBAd: ");
                        loadFbAd(adId);
                        break;
                    case BAIDU:
                        AdLogger.log("FotoNativeAd", "requestDUAd: ");
                        if (AbroadNativeInit.isBaiduInit){
                            loadDuAd(adId);
                        } else {
                            loadFailed(-1,NativeType.BAIDU);
                        }
                        break;
                    case SOLO:
                        if (AbroadNativeInit.isSoloInit) {
                            AdLogger.log("FotoNativeAd", "requestSoloAd: ");

                            loadType(adId, NativeType.SOLO);
                        } else {
                            loadFailed(-1, NativeType.SOLO);
                        }
                        break;
                    case MOBPOWER:
                        if (AbroadNativeInit.isMobPowerInit) {
                            AdLogger.log("FotoNativeAd", "requestMobPowerAd: ");

                            loadType(adId, NativeType.MOBPOWER);
                        } else {
                            loadFailed(-1, NativeType.MOBPOWER);
                        }
                        break;
                    case MOBVISTA:
                        if (AbroadNativeInit.isMVCommonInit) {
                            AdLogger.log("FotoNativeAd", "requestmvAd: ");

                            loadType(adId, NativeType.MOBVISTA);
                        } else {
                            loadFailed(-1, NativeType.MOBVISTA);
                        }
                        break;
                    case ALTAMOB:
                        if (AbroadNativeInit.isAltamobInit) {
                            AdLogger.log("FotoNativeAd", "Altamob: ");
                            loadAltamob(adId);
                        } else {
                            loadFailed(-1, NativeType.ALTAMOB);
                        }
                        break;
                    case CLOUDMOBI:
                        if (AbroadNativeInit.isCloudMobiInit) {
                            AdLogger.log("FotoNativeAd", "requestCloudmobiAd: ");
                            loadType(adId, NativeType.CLOUDMOBI);
                        } else {
                            loadFailed(-1, NativeType.CLOUDMOBI);
                        }
                        break;
                    case MOPUB:
                        if (AbroadNativeInit.isMopubInit) {
                            AdLogger.log("FotoNativeAd", "Mopub: ");
                            loadMopub(adId);
                        } else {
                            loadFailed(-1, NativeType.MOPUB);
                        }
                        break;
                    case KIKA:
                        loadFailed(-1,NativeType.KIKA);
                        break;
                    case ADMOB:
                        loadType(adId, NativeType.ADMOB);
                        break;
                }
            } else {
                loadFailed(-1,type);
            }
        } catch (Throwable e) {
            // Exceptions here, including the one a null type throws at the switch when the id is
            // non-empty, are only printed and the listener is not told.
            e.printStackTrace();
        }
    }

    /**
     * Requests through FotoExtraNativeInfo; on failure the listener is told first, then the code
     * is logged under the NativeErrCode tag with the label mopub.
     */
    private void loadMopub(String adId) {

        try {
            FotoExtraNativeInfo extraNativeInfo = new FotoExtraNativeInfo();
            extraNativeInfo.requestExtraAd(context, adId, NativeType.MOPUB, new FotoNativeAdLisener() {
                @Override
                public void onLoaded(FotoNativeInfo nativeInfo, NativeType nativeType) {
                    try {
                        // A load with null nativeInfo is dropped, reporting neither success nor
                        // failure.
                        if (adLisener!=null && nativeInfo!=null) {
                            adLisener.onLoaded(nativeInfo, nativeType);
                        }

                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }

                @Override
                public void onFailed(int errCode, NativeType nativeType) {
                    loadFailed(errCode,nativeType);
                    StaticFlurryEvent.logFabricEvent(KErrCodeTag, "mopub", "" + errCode);
                }

                @Override
                public void onClicked(NativeType nativeType) {
                    try {
                        clickedAd(nativeType);
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }
            });
        } catch (Throwable e) {
            AdLogger.logError(e);
        }
    }

    private Context context = null;
    /**
     * The context is kept for later requests; after destoryAd clears it, requests pass a null
     * context.
     */
    public FotoNativeAd(Context context) {
        this.context = context;
    }
    /**
     * Later results hit the null listener checks in the helpers and anonymous listeners and are
     * dropped.
     */
    public void destoryAd() {
        adLisener = null;
        context = null;
        clearFB();
    }


    private static final String KErrCodeTag     = "NativeErrCode";
    private static final String KErrCodeCm      = "CMErrCode";
    private static final String KErrCodeDu      = "DUErrCode";
    private static final String KErrCodeFB      = "FBErrCode";
    private static final String KErrCodeKoala   = "KOALAErrCode";


    /******************************** 返回广告　************************************************/

    private void loadSuccess(Object nativeData,NativeType nativeType) {
        // Converts the raw data with FotoNativeInfo.infoFormNative before notifying; onAdLoaded
        // hands it a FotoNativeInfo. Listener errors are logged here so they never reach the
        // caller.
        try {
            if (adLisener!=null) {
                adLisener.onLoaded(FotoNativeInfo.infoFormNative(nativeData), nativeType);
            }
        } catch (Throwable e) {
            AdLogger.logError(e);
        }
    }

    /**
     * Code -1 marks this class's own refusals (empty id, init flag off, no Base3Ad, setup
     * exception); codes from the loaders pass through unchanged.
     */
    private void loadFailed(final int errCode,NativeType nativeType) {

        try {

            if (adLisener!=null) {
                adLisener.onFailed(errCode,nativeType);
            }

        } catch (Throwable e) {
            AdLogger.logError(e);
        }
    }

    /**
     * Like loadFailed, catches every listener error so a click callback never throws back into the
     * ad code.
     */
    private void clickedAd(NativeType nativeType) {
        try {
            if (adLisener!=null) {
                adLisener.onClicked(nativeType);
            }

        } catch (Throwable e) {
            AdLogger.logError(e);
        }
    }


    private void clearFB() {

    }

    private void loadFbAd(String fbAdid) {
        loadType(fbAdid, NativeType.FACEBOOK);
    }

    /**
     * Package name parsed from a BAIDU load; it is kept until a later load parses another
     * non-empty name and is what a click reports.
     */
    private String pname;
    /**
     * Forwards the load first; then, when app ad tracking is enabled and a package name can be
     * parsed from the ad data, queues a native ad task with NativeAdDispatcher.
     */
    private void loadDuAd(String adid) {

        try {
            FotoExtraNativeInfo extraNativeInfo = new FotoExtraNativeInfo();
            extraNativeInfo.requestExtraAd(context, adid, NativeType.BAIDU, new FotoNativeAdLisener() {
                @Override
                public void onLoaded(FotoNativeInfo nativeInfo, NativeType nativeType) {
                    try {

                        if (adLisener!=null && nativeInfo!=null) {
                            adLisener.onLoaded(nativeInfo, nativeType);
                        }


                        // Separate try so a tracking failure is logged on its own after the
                        // listener has already been notified.
                        try {
                            if (FDeviceInfos.isAppAdTrackingEnabled()) {
                                String parsedName = FotoGameReportUtils.getInstance().parseNativeAd2Package(nativeInfo.nativeData);
                                if (parsedName != null && parsedName.length() > 0) {
                                    pname = parsedName;

                                    /*******************  log flurry event ********************************/
                                    StaticFlurryEvent.logFabricEvent("BDAppAdLoaded");
                                    /******************   end log flurry event  *****************************/
                                    Random random = new Random();
                                    AdTaskInfo adInfo = new AdTaskInfo();
                                    adInfo.adType = FEADType.NATIVEAD;
                                    adInfo.title = nativeInfo.title;
                                    // nextInt(20) yields 0 to 19, so priority lands in 200 to 219;
                                    // a draw of 7 gives 207.
                                    adInfo.priority = random.nextInt(20) + 200;
                                    adInfo.packageName = parsedName;
                                    adInfo.iconUrl = nativeInfo.iconUrl;
                                    adInfo.nativeInfo = nativeInfo;

                                    NativeAdDispatcher.getInstance().addTask(adInfo);
                                }
                            }
                        } catch (Throwable e) {
                            AdLogger.logError(e);
                        }



                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }

                @Override
                public void onFailed(int errCode, NativeType nativeType) {
                    loadFailed(errCode,nativeType);

                }

                @Override
                public void onClicked(NativeType nativeType) {
                    try {
                        clickedAd(nativeType);
                        // The dispatcher is told only when tracking is on and a package name was
                        // parsed from a load.
                        if (FDeviceInfos.isAppAdTrackingEnabled() && !TextUtils.isEmpty(pname)) {
                            NativeAdDispatcher.getInstance().onAppAdClicked(context, pname);
                        }
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }
            });

        } catch (Throwable e) {

            AdLogger.logError(e);
        }
    }




    /**
     * Shared path for types backed by Base3Ad; results return through the Base3Ad listener methods
     * below. A null Base3Ad or any exception during setup becomes a -1 failure.
     */
    private void loadType(String adId, final NativeType nativeType) {

        try {

            Base3Ad base3Ad = Base3Ad.init(nativeType);
            if (base3Ad != null) {
                base3Ad.setAdListener(this);
                base3Ad.request(context,adId);
            }
            else {
                loadFailed(-1, nativeType);
            }
        } catch (Throwable e) {
            AdLogger.logError(e);
            loadFailed(-1, nativeType);
        }
    }


    /**
     * Prefers the lock activity and falls back to the main activity.
     */
    public void loadAltamob(String adId) {
        Context activity = ApplicationState.getLockActivity();
        if (activity == null) {
            activity = ApplicationState.getMainActivity();
        }

        // without an activity, wait for one unless strongAltamob allows using the plain context
        if (activity == null && !strongAltamob) {
            ApplicationState.addActivityListener(this);
        } else {
            // Unregisters first so onActivityReady does not start this request again.
            ApplicationState.removeActivityListener(this);
            Base3Ad base3Ad = Base3Ad.init(NativeType.ALTAMOB);
            if (base3Ad != null) {
                base3Ad.setAdListener(this);
                // strongAltamob wins even when an activity was found: the stored context is used
                // instead.
                base3Ad.request(strongAltamob ? context : activity, adId);
            }
        }
    }

    @Override
    public void onActivityReady() {

        // Retries only after loadAd stored a non-empty id; that id is whatever loadAd received
        // last, even if that call was for another type.
        if (adid != null) {
            loadAltamob(adid);
        }
    }

    /**
     * Base3Ad results go through the same helpers as the other loaders, so the null-listener and
     * catch rules apply to them too.
     */
    @Override
    public void onAdError(int errCode, NativeType nativeType) {
        loadFailed(errCode,nativeType);
    }

    @Override
    public void onAdClicked(NativeType nativeType) {
        clickedAd(nativeType);
    }

    @Override
    public void onAdLoaded(FotoNativeInfo nativeInfo, NativeType nativeType) {
        loadSuccess(nativeInfo,nativeType);
    }

    /**
     * Pairs an ad with an id in final fields; it has no behaviour beyond its constructor.
     */
    static class AdIdHolder {

        final FotoNativeAd ad;
        final String adid;

        AdIdHolder(FotoNativeAd ad, String adid) {
            this.ad = ad;
            this.adid = adid;
        }

        /**
         * A Runnable that holds an AdIdHolder reference; run does nothing.
         */
        static class IdleTask implements Runnable {

            AdIdHolder holder;

            @Override
            public void run() {
            }
        }
    }

    /**
     * Holds a final reference to an ad; run has an empty body, so running it has no effect.
     */
    static class IdleAdTask implements Runnable {

        final FotoNativeAd ad;

        IdleAdTask(FotoNativeAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
        }
    }
}
