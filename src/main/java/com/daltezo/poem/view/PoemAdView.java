package com.daltezo.poem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ad.ApplicationState;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLogger;
import unnamed.R;

/**
 * The ad card of the poem deck: one native ad, shown once it has loaded.
 */
public class PoemAdView extends FrameLayout {

    private static final String TAG = "PoemAdView";

    public PoemAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_poem_ad, this, true);
    }

    /**
     * Starts loading the card's ad; false when ads are removed, so the card has nothing to show.
     */
    public boolean handleData() {
        if (ApplicationState.isAdRemoved()) {
            return false;
        }
        final NativeAd nativeAd = new NativeAd(getContext(), getContext().getString(R.string.poem_ad_placement_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLogger.logInfo(TAG, "no ad: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                show(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLogger.logInfo(TAG, "ad clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLogger.logInfo(TAG, "ad shown");
            }
        });
        nativeAd.loadAd();
        return true;
    }

    private void show(NativeAd nativeAd) {
        TextView title = (TextView) findViewById(R.id.poem_ad_title);
        TextView body = (TextView) findViewById(R.id.poem_ad_body);
        Button action = (Button) findViewById(R.id.poem_ad_action);
        title.setText(nativeAd.getAdTitle());
        body.setText(nativeAd.getAdSubtitle());
        action.setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), (ImageView) findViewById(R.id.poem_ad_image));
        List<View> clickable = new ArrayList<View>();
        clickable.add(title);
        clickable.add(action);
        nativeAd.registerViewForInteraction(this, clickable);
    }
}
