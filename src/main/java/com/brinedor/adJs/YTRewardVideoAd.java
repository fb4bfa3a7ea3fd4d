/*
 * Controls how often a reward video load may be requested and holds the listener its callbacks
 * reach; in the code here show and availability always return false.
 */
package com.brinedor.adJs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.appInfo.FDeviceInfos;

import java.util.Date;

import unnamed.DisplayUtil;

public class YTRewardVideoAd { // reward video


    public static final String TAG = "YTRewardVideoAd--------";

    public interface RVListener {
        public void onRewardedVideoCompleted();
        public void onRewardedVideoClosed();

        public void onError(int errorid);
        public void onAdLoaded();
        public void onAdClicked();
        public void onLoggingImpression();
    }

    private long reqTime = 0;
    RVListener listener;

    public void setListener(RVListener listener) {
        this.listener = listener;
    }


    /**
     * Needs ads not removed, a non-empty pid, a network and load permission, then acts only if at
     * least 30 s have passed since the stored request time: e.g. 20 s earlier does nothing, 40 s
     * earlier stores the current time. An available ad under 30 minutes old returns early; an
     * older one is cleared first. The time lives in app-wide preferences, so every instance shares
     * it.
     */
    public void loadFBRewardVideoAd(Context context, String pid) {

        if (!ApplicationState.isAdRemoved() && !TextUtils.isEmpty(pid)) {

            if(DisplayUtil.isNetworkAvailable(context) && DisplayUtil.isAdLoadAllowed(context)){
                SharedPreferences pref = ApplicationState.getmContext().getSharedPreferences("FotoAdStrategy", Context.MODE_PRIVATE);
                long adloadTime = pref.getLong("FBRWAdRequestTime", 0);

                long currentTime = new Date().getTime();
                long loadTimeSpace = currentTime - adloadTime;
                //阈值
                if (loadTimeSpace >= 30000L) {

                    if (isAvaliable()) {
                        if (loadTimeSpace < 1800000L) {
                            return;
                        }
                        clearAd();
                    }

                    pref.edit().putLong("FBRWAdRequestTime", System.currentTimeMillis()).apply();
                }
            }
        }
    }



    public boolean showFBRewardVideoAd() {
        return false;
    }


    /**
     * Logs whole seconds since reqTime, e.g. 4500 ms gives 4, only when reqTime is set and the
     * country is enabled for event logging.
     */
    private void logAdReqLoadTime() {
        if (reqTime > 0) {
            long now = System.currentTimeMillis();
            String country = FDeviceInfos.getCountry();
            if (StaticFlurryEvent.isFabricLogCountry(country)) {
                StaticFlurryEvent.logFabricEvent("FB_RV_LOAD_TIME ", country, (now - reqTime) / 1000 + "");
            }
        }
    }

    private void clearAd() {

    }

    public boolean isAvaliable() {

        return false;
    }

}
