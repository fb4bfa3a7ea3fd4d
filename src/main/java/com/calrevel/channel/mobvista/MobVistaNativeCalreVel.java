/*
 * Loads a single MobVista native campaign for the configured ad unit and reports load, failure,
 * click and impression events to the framework listener. load() replaces the handler, registers
 * the callbacks, then starts the request. Callers read the first campaign delivered through
 * getCampaign() and the handler through getMvNativeHandler().
 */
package com.calrevel.channel.mobvista;

import android.content.Context;

import com.calrevel.GenericAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.options.MobVistaNativeOptions;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class MobVistaNativeCalreVel extends GenericAd<MatrixNativeAdListener> {
    private MvNativeHandler nativeHandler;
    /**
     * Null until the first successful load; each later success overwrites it.
     */
    private Campaign campaign;

    public MobVistaNativeCalreVel(Context context, MobVistaNativeOptions options, MatrixNativeAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public MvNativeHandler getMvNativeHandler() {
        return nativeHandler;
    }

    @Override
    public void load() {
        try {
            // Starts from the SDK's default native properties for this unit and adds entries to
            // them.
            Map<String, Object> properties = MvNativeHandler.getNativeProperties(getAdUnitId());
            // Requests one ad, which matches onAdLoaded taking only the first list entry.
            properties.put("ad_num", 1);
            // The requested video size is 720 by 480.
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);

            nativeHandler = new MvNativeHandler(properties, getContext());
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    // The int argument is not used.
                    campaign = list.get(0);

                    if (getListener() != null)
                        getListener().onAdLoaded(MobVistaNativeCalreVel.this);
                }

                @Override
                public void onAdLoadError(String errorMessage) {
                    if (getListener() != null)
                        getListener().onAdFailedToLoad(MobVistaNativeCalreVel.this, channel, errorMessage, 0);
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    if (getListener() != null)
                        getListener().onAdClicked(MobVistaNativeCalreVel.this);
                }

                // Frame results are ignored.
                @Override
                public void onAdFramesLoaded(List<Frame> list) {

                }

                @Override
                public void onLoggingImpression(int adSource) {
                    if (getListener() != null)
                        getListener().onAdImpression(MobVistaNativeCalreVel.this);
                }
            });

            // Results arrive later through the listener registered above.
            nativeHandler.load();
        } catch (Exception e) {
            // Exceptions during setup are printed and are not reported to the listener.
            e.printStackTrace();
        }
    }
}
