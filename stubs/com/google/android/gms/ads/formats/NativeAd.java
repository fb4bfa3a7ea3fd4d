/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served by any registry
 * here): a plain stand-in. A load reports on the main thread a plain ad built from its own unit
 * id, or an error for an empty unit id; shows, impressions and clicks report through the
 * listener the code hands in.
 * A native ad: its unit's texts and plain coloured pictures.
 */
package com.google.android.gms.ads.formats;

import adstandin.StandInAds;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {

    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        Image(int color, String url) {
            this.drawable = new ColorDrawable(color);
            this.uri = Uri.parse(url);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }

    final String adUnitId;
    private final AdListener listener;

    NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    Image icon() {
        return new Image(Color.rgb(0x1e, 0x88, 0xe5), StandInAds.ICON_URL);
    }

    Image image() {
        return new Image(Color.rgb(0x43, 0xa0, 0x47), StandInAds.IMAGE_URL);
    }

    void recordImpression() {
        listener.onAdImpression();
    }

    void performClick() {
        listener.onAdClicked();
    }
}
