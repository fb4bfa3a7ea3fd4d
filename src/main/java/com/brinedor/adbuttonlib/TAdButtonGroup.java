package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.adJs.YTAdFactory;
import com.brinedor.adJs.YTNativeAdLisenter;
import com.brinedor.ads.FotoNativeInfo;

/**
 * The app's ad buttons: each registered slot asks the ad stand-ins for an ad when the page
 * requests them, and shows it while the page is in front.
 */
public class TAdButtonGroup {

    public interface OnAdButtonClickedLisener {
        void onAdButtonClicked(String uri);
    }

    private static TAdButtonGroup instance;

    private final Context context;
    private final SparseArray<TAdButton> buttons = new SparseArray<TAdButton>();
    private Activity activity;
    private OnAdButtonClickedLisener listener;
    private boolean showing;

    private TAdButtonGroup(Context context) {
        this.context = context;
    }

    public static synchronized TAdButtonGroup instance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup(context.getApplicationContext());
        }
        return instance;
    }

    public void setAcitivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnAdButtonClcikedLisener(OnAdButtonClickedLisener listener) {
        this.listener = listener;
    }

    public void registerAdButton(TAdButton button, int index) {
        buttons.put(index, button);
    }

    public void removeAllAdButton() {
        buttons.clear();
    }

    /** Asks an ad for each slot that has none. */
    public void request() {
        for (int i = 0; i < buttons.size(); i++) {
            final TAdButton button = buttons.valueAt(i);
            if (button.item != null) {
                continue;
            }
            YTAdFactory.Init(context).loadNativeAdByPos(FotoAdMediationDB.getAdBannerID(context), new YTNativeAdLisenter() {
                @Override
                public void OnYTAdLoad(FotoNativeInfo info) {
                    button.show(new TAdItem(info));
                    button.setVisibility(showing ? TAdButton.VISIBLE : TAdButton.GONE);
                }

                @Override
                public void OnYTAdFailed() {
                }

                @Override
                public void OnYTAdClicked() {
                    if (listener != null) {
                        listener.onAdButtonClicked("");
                    }
                }
            });
        }
    }

    public void resumeAllButtonShow() {
        showing = true;
        setShown(true);
    }

    public void stopAllButtonShow() {
        showing = false;
        setShown(false);
    }

    private void setShown(boolean shown) {
        for (int i = 0; i < buttons.size(); i++) {
            TAdButton button = buttons.valueAt(i);
            button.setVisibility(shown && button.item != null ? TAdButton.VISIBLE : TAdButton.GONE);
        }
    }
}
