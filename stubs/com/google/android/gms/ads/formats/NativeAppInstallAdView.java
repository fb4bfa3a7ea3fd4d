/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        registerAsset(view);
    }

    public void setBodyView(View view) {
        registerAsset(view);
    }

    public void setIconView(View view) {
        registerAsset(view);
    }

    public void setCallToActionView(View view) {
        registerAsset(view);
    }

    public void setImageView(View view) {
        registerAsset(view);
    }

    public void setMediaView(MediaView view) {
        registerAsset(view);
    }
}
