/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry here): a
 * plain stand-in. A load reports on the main thread a plain ad built from its own placement id,
 * or an error for an empty one; shows, impressions and clicks report through the listener the
 * code hands in.
 * A native ad: its placement's texts, and pictures whose URLs name the platform's own icons.
 */
package com.facebook.ads;

import adstandin.StandInAds;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.report(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "empty placement id"));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return StandInAds.title(placementId);
    }

    public String getAdSubtitle() {
        return StandInAds.body(placementId);
    }

    public String getAdCallToAction() {
        return StandInAds.CALL_TO_ACTION;
    }

    public Image getAdIcon() {
        return new Image(StandInAds.ICON_URL);
    }

    public Image getAdCoverImage() {
        return new Image(StandInAds.IMAGE_URL);
    }

    /** The URLs are local, so nothing is downloaded. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageURI(Uri.parse(image.getUrl()));
        }
    }

    /** The ad is shown once its views are registered; a click on any of them is the ad's click. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        };
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(click);
        }
        listener.onLoggingImpression(this);
    }
}
