/*
 * Wraps a MobVista interstitial handler as a framework interstitial ad. load() builds a fresh
 * handler keyed by the ad unit ID, wires the SDK callbacks to the framework listener, and starts a
 * preload. The loaded flag is shared between the success callback and show(), so show() does
 * nothing until the current handler reports success. Show-result callbacks are ignored.
 */
package com.calrevel.channel.mobvista;

import android.content.Context;

import com.calrevel.interstitial.MatrixGenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.interstitial.options.MobVistaInterstitialOptions;
import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;

import java.util.HashMap;

public class MobVistaInterstitialCalreVel extends MatrixGenericInterstitialAd<MatrixInterstitialAdListener> {
    private MVInterstitialHandler interstitialHandler;
    /**
     * True only after the current handler reports a successful load; every load() sets it back to
     * false.
     */
    private boolean loaded = false;

    public MobVistaInterstitialCalreVel(Context context, MobVistaInterstitialOptions options, MatrixInterstitialAdListener listener) {
        super(context, options.getAdUnitId(), options.isEnabled(), listener);
    }

    public MVInterstitialHandler getMvInterstitialHandler() {
        return interstitialHandler;
    }

    @Override
    public void load() {
        try {
            // Cleared before the new handler replaces the old one, so a show() that comes between
            // the reload and its success callback is skipped rather than acting on an unloaded
            // handler.
            loaded = false;
            HashMap<String, Object> properties = new HashMap<String, Object>();
            // The handler reads the ad unit from the unit_id property.
            properties.put("unit_id", getAdUnitId());

            //加载后可调用插屏
            interstitialHandler = new MVInterstitialHandler(getContext(), properties);
            // Each callback checks the listener for null, so events are dropped when no listener
            // was given.
            interstitialHandler.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdClick() {
                    if (getListener() != null)
                        getListener().onAdClicked(MobVistaInterstitialCalreVel.this);
                }

                @Override
                public void onInterstitialClosed() {
                    if (getListener() != null)
                        getListener().onAdDismissed(MobVistaInterstitialCalreVel.this);
                }

                @Override
                public void onInterstitialLoadFail(String s) {
                    // The SDK's failure message is passed through, and the trailing argument is
                    // always 0 here.
                    if (getListener() != null)
                        getListener().onAdFailedToLoad(MobVistaInterstitialCalreVel.this, channel, s, 0);
                }

                @Override
                public void onInterstitialLoadSuccess() {
                    // Set before notifying, so a listener that calls show() from onAdLoaded finds
                    // the ad ready. load() clears it for each new handler.
                    loaded = true;
                    if (getListener() != null)
                        getListener().onAdLoaded(MobVistaInterstitialCalreVel.this);
                }

                //Below callbacks are not used
                @Override
                public void onInterstitialShowFail(String s) {

                }

                @Override
                public void onInterstitialShowSuccess() {

                }
            });
            // preload() only starts the fetch; the outcome arrives later through
            // onInterstitialLoadSuccess or onInterstitialLoadFail.
            interstitialHandler.preload();
        } catch (Exception e) {
            // An exception during setup is printed and swallowed, so loaded stays false and the
            // listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Both the flag and the handler must be set; otherwise show() returns without doing
            // anything.
            if (loaded && interstitialHandler != null) {
                interstitialHandler.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
