package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoader;

/**
 * A home page slot for an ad button: hidden until its group hands it an ad, then the ad's icon,
 * which reports its impression and clicks to the ad's network.
 */
public class TAdButton extends ImageView {

    public interface TAdButtonLisener {
        void onAdButtonDisplay(int index, TAdItem item);
    }

    private int index;
    private TAdButtonLisener listener;
    TAdItem item;

    public TAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAdButtonLisener(int index, TAdButtonLisener listener) {
        this.index = index;
        this.listener = listener;
    }

    void show(TAdItem item) {
        this.item = item;
        ImageLoader.getInstance().display(getContext(), item.info.iconUrl, this, false);
        item.info.registerViewForInteraction(this);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onAdButtonDisplay(index, item);
        }
    }
}
