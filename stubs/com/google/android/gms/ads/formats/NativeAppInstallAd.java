/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 */
package com.google.android.gms.ads.formats;

import adstandin.StandInAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;
import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(String adUnitId, AdListener listener) {
        super(adUnitId, listener);
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image());
    }

    public CharSequence getHeadline() {
        return StandInAds.title(adUnitId);
    }

    public CharSequence getBody() {
        return StandInAds.body(adUnitId);
    }

    public NativeAd.Image getIcon() {
        return icon();
    }

    public CharSequence getCallToAction() {
        return StandInAds.CALL_TO_ACTION;
    }
}
