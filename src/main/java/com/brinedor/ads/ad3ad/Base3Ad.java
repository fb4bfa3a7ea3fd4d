package com.brinedor.ads.ad3ad;

import android.content.Context;
import android.view.View;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.Collections;
import java.util.List;

/**
 * One native ad of a third-party network: a request, the loaded ad handed on as a FotoNativeInfo
 * (which keeps this object as its native data), and the ad's clicks. The networks are those whose
 * SDKs the app carries: Audience Network, AdMob, MobVista and CloudTech.
 */
public class Base3Ad {

    public interface Base3AdListener {
        void onAdLoaded(FotoNativeInfo nativeInfo, FotoNativeAd.NativeType nativeType);

        void onAdError(int errCode, FotoNativeAd.NativeType nativeType);

        void onAdClicked(FotoNativeAd.NativeType nativeType);
    }

    private final FotoNativeAd.NativeType type;
    private Base3AdListener listener;
    private Object ad;
    private MvNativeHandler mvHandler;

    private Base3Ad(FotoNativeAd.NativeType type) {
        this.type = type;
    }

    /** The ad of a network the app carries the SDK of, or null. */
    public static Base3Ad init(FotoNativeAd.NativeType type) {
        switch (type) {
            case FACEBOOK:
            case ADMOB:
            case MOBVISTA:
            case CLOUDMOBI:
                return new Base3Ad(type);
            default:
                return null;
        }
    }

    public FotoNativeAd.NativeType getNativeType() {
        return type;
    }

    public void setAdListener(Base3AdListener listener) {
        this.listener = listener;
    }

    public void request(Context context, String adId) {
        switch (type) {
            case FACEBOOK:
                requestFacebook(context, adId);
                break;
            case ADMOB:
                requestAdMob(context, adId);
                break;
            case MOBVISTA:
                requestMobVista(context, adId);
                break;
            default:
                requestCloudTech(context, adId);
                break;
        }
    }

    private void loaded(Object networkAd, String title, String detail, String action, String iconUrl, String imageUrl) {
        ad = networkAd;
        FotoNativeInfo info = new FotoNativeInfo();
        info.title = title;
        info.detail = detail;
        info.action = action;
        info.iconUrl = iconUrl;
        info.imageUrl = imageUrl;
        info.nativeData = this;
        if (listener != null) {
            listener.onAdLoaded(info, type);
        }
    }

    private void failed(int errCode) {
        if (listener != null) {
            listener.onAdError(errCode, type);
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onAdClicked(type);
        }
    }

    private void requestFacebook(Context context, String adId) {
        final NativeAd nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad a, AdError error) {
                failed(error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad a) {
                loaded(nativeAd, nativeAd.getAdTitle(), nativeAd.getAdSubtitle(), nativeAd.getAdCallToAction(),
                        nativeAd.getAdIcon().getUrl(), nativeAd.getAdCoverImage().getUrl());
            }

            @Override
            public void onAdClicked(Ad a) {
                clicked();
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
        nativeAd.loadAd();
    }

    private void requestAdMob(Context context, String adId) {
        new AdLoader.Builder(context, adId).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd installAd) {
                loaded(installAd, installAd.getHeadline().toString(), installAd.getBody().toString(), installAd.getCallToAction().toString(),
                        installAd.getIcon().getUri().toString(), installAd.getImages().get(0).getUri().toString());
            }
        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed(errorCode);
            }

            @Override
            public void onAdClicked() {
                clicked();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private void requestMobVista(Context context, String adId) {
        mvHandler = new MvNativeHandler(MvNativeHandler.getNativeProperties(adId), context);
        mvHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                Campaign campaign = campaigns.get(0);
                loaded(campaign, campaign.getAppName(), campaign.getAppDesc(), campaign.getAdCall(), campaign.getIconUrl(), campaign.getImageUrl());
            }

            @Override
            public void onAdLoadError(String message) {
                failed(-1);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                clicked();
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
            }

            @Override
            public void onLoggingImpression(int adSource) {
            }
        });
        mvHandler.load();
    }

    private void requestCloudTech(Context context, String adId) {
        CTService.getAdvanceNative(adId, context, CTImageRatioType.RATIO_19_TO_10, new CTAdEventListener() {
            @Override
            public void onAdviewGotAdSucceed(CTNative result) {
                CTAdvanceNative advance = (CTAdvanceNative) result;
                loaded(advance, advance.getTitle(), advance.getDesc(), advance.getButtonStr(), advance.getIconUrl(), advance.getImageUrl());
            }

            @Override
            public void onAdviewGotAdFail(CTNative result) {
                failed(-1);
            }

            @Override
            public void onAdviewClicked(CTNative result) {
                clicked();
            }

            @Override
            public void onAdviewClosed(CTNative result) {
            }

            @Override
            public void onAdviewDestroyed(CTNative result) {
            }

            @Override
            public void onStartLandingPageFail(CTNative result) {
            }

            @Override
            public void onAdviewIntoLandpage(CTNative result) {
            }

            @Override
            public void onAdviewDismissedLandpage(CTNative result) {
            }

            @Override
            public void onInterstitialLoadSucceed(CTNative result) {
            }

            @Override
            public void onAdsVoGotAdSucceed(AdsNativeVO result) {
            }
        });
    }

    /**
     * Registers the view that shows the ad with the network, which counts its impression and
     * clicks (AdMob's through an ad view of its own), and gives the view back.
     */
    public View getRegistedView(View container) {
        if (ad instanceof NativeAd) {
            ((NativeAd) ad).registerViewForInteraction(container, Collections.singletonList(container));
        } else if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAdView tracker = new NativeAppInstallAdView(container.getContext());
            tracker.setNativeAd((NativeAppInstallAd) ad);
            tracker.setCallToActionView(container);
        } else if (ad instanceof Campaign) {
            mvHandler.registerView(container, (Campaign) ad);
        } else if (ad instanceof CTAdvanceNative) {
            ((CTAdvanceNative) ad).registeADClickArea(container);
        }
        return container;
    }
}
