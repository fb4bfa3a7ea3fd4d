/*
 * Base holder for one ad placement: it keeps the context, the ad unit id, the enabled flag and a
 * listener of type T, and leaves load() to each network subclass. Subclasses read these through
 * the protected getters and report events to whichever listener is set when a callback fires.
 */
package com.calrevel;

import android.content.Context;

public abstract class GenericAd<T> {

    protected boolean isEnabled;
    protected String mAdUnitId;
    protected Context mContext;
    protected T mListener;
    /**
     * Stays null until setChannel is called, and the network wrappers pass this value to listeners
     * when a load fails.
     */
    protected Channel channel;

    protected GenericAd(Context context, String adUnitId, T listener) {
        // Ads built through this constructor start enabled.
        this(context, adUnitId, true, listener);
    }

    protected GenericAd(Context context, String adUnitId, boolean isEnabled, T listener) {
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        this.isEnabled = isEnabled;
        this.mListener = listener;
    }

    protected String getAdUnitId() {
        return mAdUnitId;
    }

    public Channel getChannel() {
        return channel;
    }

    protected Context getContext() {
        return mContext;
    }

    public T getListener() {
        return mListener;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public abstract void load();

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setListener(T listener) {
        this.mListener = listener;
    }

}
