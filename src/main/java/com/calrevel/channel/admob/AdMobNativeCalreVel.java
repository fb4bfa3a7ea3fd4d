/*
 * Wraps a Google Mobile Ads native request that can return an app-install ad, a content ad, or
 * either, depending on the options. The constructor fixes one AdRequest with test devices. load()
 * builds an AdLoader whose shared AdListener forwards clicks, impressions and failures, and
 * registers a loaded callback for each enabled format. Each loaded callback stores the ad both in
 * nativeAd and in its typed field before telling the listener.
 */
package com.calrevel.channel.admob;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.options.AdMobNativeOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdMobNativeCalreVel extends GenericAd<MatrixNativeAdListener> {

    private NativeAd nativeAd;
    private NativeAppInstallAd nativeAppInstallAd;
    private NativeContentAd nativeContentAd;
    /**
     * This request is replaced in the constructor by one that carries the test devices.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();
    private AdMobNativeOptions options;

    /**
     * Being protected, this constructor is reachable only from this package or from subclasses.
     */
    protected AdMobNativeCalreVel(Context context, AdMobNativeOptions options, MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);

        this.options = options;

        AdRequest.Builder builder = new AdRequest.Builder();

        // A null or empty list adds nothing, and a device id that throws is logged and skipped.
        if (options.getDeviceList() != null && !options.getDeviceList().isEmpty()) {
            for (String deviceID : options.getDeviceList()) {
                try {
                    builder.addTestDevice(deviceID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        adRequest = builder.build();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return nativeAppInstallAd;
    }

    public NativeContentAd getNativeContentAd() {
        return nativeContentAd;
    }

    @Override
    public void load() {

        try {

            // One AdListener serves both formats. It has no onAdLoaded override, because loaded
            // ads arrive through the format callbacks registered below.
            AdLoader.Builder builder = new AdLoader.Builder(getContext(), getAdUnitId()).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    if (getListener() != null) {
                        getListener().onAdClicked(AdMobNativeCalreVel.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    if (getListener() != null) {
                        getListener().onAdFailedToLoad(AdMobNativeCalreVel.this, channel, "", i);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                    if (getListener() != null) {
                        getListener().onAdImpression(AdMobNativeCalreVel.this);
                    }
                }
            });

            // If neither format is enabled, no format callback is registered and the listener's
            // onAdLoaded is never called from this loader.
            if (options.isEnabledAppInstall()) {
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                        // nativeAd always points at the latest ad of either format.
                        // nativeContentAd keeps any earlier content ad until a later content ad
                        // replaces it.
                        nativeAd = ad;
                        nativeAppInstallAd = ad;

                        if (getListener() != null) {
                            getListener().onAdLoaded(AdMobNativeCalreVel.this);
                        }
                    }
                });
            }

            if (options.isEnabledContent()) {
                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {

                        nativeAd = ad;
                        nativeContentAd = ad;


                        if (getListener() != null) {
                            getListener().onAdLoaded(AdMobNativeCalreVel.this);
                        }
                    }
                });
            }

            AdLoader adLoader = builder.build();
            adLoader.loadAd(adRequest);

        } catch (Exception e) {
            // Unlike the SDK failure path, an exception during setup reaches the listener, with
            // the exception message and code 0.
            e.printStackTrace();
            if (getListener() != null) {
                getListener().onAdFailedToLoad(AdMobNativeCalreVel.this, channel, e.getMessage(), 0);
            }
        }

    }
}
